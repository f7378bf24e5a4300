/*
 * Callback that passes the current scene to the chat panel's setPanel when run.
 */
package unnamed;

import Main.Callback;
import Main.ParkScreen;
import Main.GameCanvas;

final class ReturnCommand implements Callback {

	ReturnCommand(ParkScreen owner) {
		screen = owner;
	}
	public final void execute() {
		GameCanvas.chatPanel.setPanel(GameCanvas.currentScene);
	}
	
	private ParkScreen screen;

}
