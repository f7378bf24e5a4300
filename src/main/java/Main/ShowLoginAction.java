package Main;

/**
 * Opens the settings screen ("Cài đặt..") through ParkScreen.showPanel.
 */
final class ShowLoginAction implements Callback {

	ShowLoginAction(ParkScreen screen) {
	}

	public final void execute() {
		ParkScreen.showPanel();
	}
}
