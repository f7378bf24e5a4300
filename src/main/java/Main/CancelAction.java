package Main;

/**
 * The Cancel item of GameCanvas.showCancelMessage: closes the message box, leaving the wait it
 * announced (a login, an SMS send, an info request) to finish unseen.
 */
final class CancelAction implements Callback {
	public final void execute() {
		GameCanvas.closeDialog();
	}
}
