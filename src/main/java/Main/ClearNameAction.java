package Main;

/**
 * Calls RoomScreen.transferTo with an empty string when executed.
 */
final class ClearNameAction implements Callback {
	
	ClearNameAction(RoomScreen roomScreen) {
	}
	
	public final void execute() {
		RoomScreen.transferTo("");
	}
}
