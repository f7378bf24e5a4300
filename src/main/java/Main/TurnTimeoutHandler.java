package Main;

/**
 * OK of the "room is full" message after a failed park join: closes the message. A join refused
 * on the way in from the city leaves the player there, so the city's handler is asked back, as
 * "Thoát" does, and the next try switches to the park again.
 */
final class TurnTimeoutHandler implements Callback {

	TurnTimeoutHandler(ParkScreen screen) {
	}

	public final void execute() {
		GameCanvas.closeDialog();
		if (GameCanvas.currentScene != GameCanvas.parkScreen) {
			ParkScreen.goBack();
		}
	}
}
