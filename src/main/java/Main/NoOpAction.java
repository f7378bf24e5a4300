package Main;

/**
 * Only hides the current GameCanvas dialog when executed.
 */
final class NoOpAction implements Callback {
	public final void execute() {
		GameCanvas.closeDialog();
	}
}
