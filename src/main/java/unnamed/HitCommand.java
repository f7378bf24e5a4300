/*
 * Sends action 100 against the park screen's target unless local stats block it. Health below 10
 * or troublemaking of 80 or more shows a message instead, and nothing is sent.
 */
package unnamed;

import Main.GameMidlet;
import Main.Callback;
import Main.ParkScreen;
import Main.GameCanvas;

final class HitCommand implements Callback {

	HitCommand(ParkScreen owner) {
		screen = owner;
	}
	public final void execute() {
		// Checked in this order, so when both limits fail only the health message appears.
		if(GameMidlet.stats.health < 10) { 
			GameCanvas.showMessage("B\u1ea1n \u0111ang \u0111\u00f3i b\u1ee5ng. H\u00e3y \u0111i ki\u1ebfm g\u00ec \u0103n \u0111i.");
			return ;
		}
		if(GameMidlet.stats.troublemaking >= 80) {
			GameCanvas.showMessage("\u0110\u1eebng hung d\u1eed qu\u00e1.");
			return ;
		}
		System.out.println("do hit");
		RequestSender.getInstance().sendAction(screen.target.id, 100);
	}

	
	private ParkScreen screen;

}
