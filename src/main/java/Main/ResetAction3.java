package Main;

/**
 * Resets the shared state scene and clears the room screen's right command.
 */
final class ResetAction3 implements Callback {
	
	
	ResetAction3(RoomScreen gamescreen) {
		screen = gamescreen;
	}
	
	private RoomScreen screen;

	public final void execute() {
		GameCanvas.friendListScreen.openStrongest();
		screen.rightCommand = null;
	}
}
