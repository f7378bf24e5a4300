package Main;

/**
 * Plays pose 5, kneeling ("Quỳ"), and sends it through ParkScreen.sendState.
 */
final class SetModeFiveAction implements Callback {

	SetModeFiveAction(ParkScreen screen) {
	}

	public final void execute() {
		ParkScreen.sendState(5);
	}
}
