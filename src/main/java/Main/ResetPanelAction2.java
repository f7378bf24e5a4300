package Main;

/**
 * Sends the money through RoomScreen, then hides the dialog.
 */
final class ResetPanelAction2 implements Callback {
	public final void execute() {
		RoomScreen.sendMoney();
		GameCanvas.closeDialog();
	}
}
