package Main;

/**
 * Calls RoomScreen.transferTo with an empty string when executed.
 */
final class ClearNameAction implements Callback {
	
	ClearNameAction(RoomScreen gamescreen) {
	}
	
	public final void execute() {
		RoomScreen.transferTo("");
	}
}
