package Main;

/**
 * "Không" of the gift purchase question: closes the question and buys nothing.
 */
final class EmptyAction implements Callback {

	EmptyAction(ParkScreen screen) {
	}

	public final void execute() {
		GameCanvas.closeDialog();
	}
}
