/*
 * Callback that only closes the current dialog and does not keep the screen it receives.
 */
package Main;

final class RefreshCommand implements Callback {

	RefreshCommand(LevelListScreen screen) {
	}

	public final void execute() {
		GameCanvas.closeDialog();
	}
}
