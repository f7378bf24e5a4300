package Main;

/**
 * Re-shows the parent screen of the held room select screen.
 */
final class MenuCallbackAction implements Callback {
	

	 MenuCallbackAction(RoomSelectScreen selectScreen) {
	    screen = selectScreen;
	  }

	        private RoomSelectScreen screen;

	public final void execute() {
		screen.parent.onShow();
	}
}
