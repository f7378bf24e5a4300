/*
 * Shows the loading indicator, then opens the home screen directly when avatarType is 8; otherwise
 * asks the wait screen to enter area 8.
 */
package unnamed;

import Main.GameMidlet;

final class ShowHomeCommand implements Action {

	ShowHomeCommand(ParkScreen owner) {
		screen = owner;
	}
	@Override
	public final void execute() {
		Main.instance.showLoading();
		if(GameMidlet.avatarType == 8) {
			HomeScreen.getInstance().show();
		} else WaitScreen.getInstance().enterArea(8);
	}
	

	private ParkScreen screen;

}
