package Main;

/**
 * Calls onLeave on the held room screen when executed.
 */
final class HideAction implements Callback {
	 HideAction(RoomScreen roomScreen) {
		    screen = roomScreen;
		  }

	       private RoomScreen screen;
	
	public final void execute() {
		screen.onLeave();
	}
}
