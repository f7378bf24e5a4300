package Main;

/**
 * Opens the friend list screen's top list by level (mode 1) and clears the room screen's middle command.
 */
final class ResetAction3 implements Callback {
	
	
	ResetAction3(RoomScreen gamescreen) {
		screen = gamescreen;
	}
	
	private RoomScreen screen;

	public final void execute() {
		GameCanvas.friendListScreen.openStrongest();
		screen.middleCommand = null;
	}
}
