package Main;

/**
 * Opens the friend list screen's top list by money (mode 2) and clears the room screen's middle command.
 */
final class ReloadAction implements Callback {
	
	ReloadAction(RoomScreen gamescreen) {
		screen = gamescreen;
	}
	
	private RoomScreen screen;

	public final void execute() {
		GameCanvas.friendListScreen.openRichest();
		screen.middleCommand = null;
	}
}
