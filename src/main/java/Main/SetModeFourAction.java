package Main;

/**
 * Plays pose 4, lying down ("Nằm"), and sends it through ParkScreen.sendState.
 */
final class SetModeFourAction implements Callback {

	SetModeFourAction(ParkScreen screen) {
	}

	public final void execute() {
		ParkScreen.sendState(4);
	}
}
