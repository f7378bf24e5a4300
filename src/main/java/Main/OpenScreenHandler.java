package Main;

/**
 * Plays pose 3, sitting on the ground ("Ngồi bệt"), and sends it through ParkScreen.removePlayer.
 */
final class OpenScreenHandler implements Callback {

	OpenScreenHandler(ParkScreen screen) {
	}

	public final void execute() {
		ParkScreen.removePlayer(3);
	}
}
