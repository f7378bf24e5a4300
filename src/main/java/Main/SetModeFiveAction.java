package Main;

/**
 * Plays pose 5, kneeling ("Quỳ"), and sends it through ParkScreen.removePlayer.
 */
final class SetModeFiveAction implements Callback {

	SetModeFiveAction(ParkScreen screen) {
	}

	public final void execute() {
		ParkScreen.removePlayer(5);
	}
}
