package Main;

/**
 * Plays pose 10, the jump ("Nhảy"), and sends it through ParkScreen.removePlayer.
 */
final class SetModeTenAction implements Callback {

	SetModeTenAction(ParkScreen screen) {
	}

	public final void execute() {
		ParkScreen.removePlayer(10);
	}
}
