package Main;

/**
 * Stores the typed text as the target name, then requests money with an empty string.
 */
final class LoadNameAction implements Callback {
	public final void execute() {
		RoomScreen.targetName = GameCanvas.inputDialog.input
				.getText();
		RoomScreen.promptAmount("");
	}
}
