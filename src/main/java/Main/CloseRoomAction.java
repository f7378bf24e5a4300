package Main;

/**
 * Callback that only closes the current dialog. The manager argument is not kept.
 */
final class CloseRoomAction implements Callback {
	CloseRoomAction(GameManager manager) {}
	
	public final void execute() {
		GameCanvas.closeDialog();
	}
}
