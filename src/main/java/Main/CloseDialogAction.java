package Main;

/**
 * Callback that only closes the current dialog. The farm argument is ignored.
 */
final class CloseDialogAction implements Callback {
	CloseDialogAction(FarmScreen farm) {}
	
	public final void execute() {
		GameCanvas.closeDialog();
	}
}
