/*
 * Sends action 101 to the park screen's target when that target's state is 0. If the local
 * player's gender matches the target's, a message is shown and nothing is sent; targets in other
 * states are ignored.
 */
package unnamed;

import Main.GameMidlet;
import Main.Callback;
import Main.ParkScreen;
import Main.GameCanvas;

final class KissCommand implements Callback {

	KissCommand(ParkScreen owner) {
		screen = owner;
	}
	public final void execute() {
		ParkScreen screen = this.screen;
		if(screen.target.state == 0) {
			if(GameMidlet.myPlayer.gender == screen.target.gender) {
				GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u01b0\u1ee3c h\u00f4n ng\u01b0\u1eddi c\u00f9ng gi\u1edbi t\u00ednh.");
				return;
			}
			RequestSender.getInstance().sendAction(screen.target.id, 101);
		}
	}
	
	
	private ParkScreen screen;

}
