package Main;

/**
 * Plays pose 10, the jump ("Nhảy"), and sends it through ParkScreen.sendState.
 */
final class SetModeTenAction implements Callback {

	SetModeTenAction(ParkScreen screen) {
	}

	public final void execute() {
		ParkScreen.sendState(10);
	}
}
