package Main;

/**
 * Plays pose 3, sitting on the ground ("Ngồi bệt"), and sends it through ParkScreen.sendState.
 */
final class OpenScreenHandler implements Callback {

	OpenScreenHandler(ParkScreen screen) {
	}

	public final void execute() {
		ParkScreen.sendState(3);
	}
}
