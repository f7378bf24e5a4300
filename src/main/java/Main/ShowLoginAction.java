package Main;

/**
 * Opens the settings screen ("Cài đặt..") through ParkScreen.showSettings.
 */
final class ShowLoginAction implements Callback {

	ShowLoginAction(ParkScreen screen) {
	}

	public final void execute() {
		ParkScreen.showSettings();
	}
}
