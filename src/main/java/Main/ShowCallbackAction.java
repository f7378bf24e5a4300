package Main;

/**
 * Runs select on the held room select screen when executed.
 */
final class ShowCallbackAction implements Callback {
	
	  ShowCallbackAction(RoomSelectScreen gamescreen) {
	    screen = gamescreen;
	  }

	       private RoomSelectScreen screen;

	
	public final void execute() {
		screen.select();
	}
}
