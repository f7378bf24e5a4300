package Main;

/**
 * OK of the "room is full" message after a failed park join: closes the message.
 */
final class TurnTimeoutHandler implements Callback {

	TurnTimeoutHandler(ParkScreen screen) {
	}

	public final void execute() {
		GameCanvas.closeDialog();
	}
}
