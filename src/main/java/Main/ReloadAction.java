package Main;

/**
 * Reloads the shared state scene and clears the room screen's right command.
 */
final class ReloadAction implements Callback {
	
	ReloadAction(RoomScreen gamescreen) {
		screen = gamescreen;
	}
	
	private RoomScreen screen;

	public final void execute() {
		GameCanvas.friendListScreen.openRichest();
		screen.rightCommand = null;
	}
}
