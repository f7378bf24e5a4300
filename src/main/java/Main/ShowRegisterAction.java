package Main;

/**
 * Shows the local player's own stats and items ("Bản thân") through ParkScreen.showStatus.
 */
final class ShowRegisterAction implements Callback {

	ShowRegisterAction(ParkScreen screen) {
	}

	public final void execute() {
		ParkScreen.showStatus();
	}
}
