package Main;

/**
 * The OK item of GameCanvas.showMessage: closes the message box.
 */
final class OkAction implements Callback {
	public final void execute() {
		GameCanvas.closeDialog();
	}
}
