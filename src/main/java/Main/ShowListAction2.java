package Main;

/**
 * Shows the main menu of the held park screen when executed.
 */
final class ShowListAction2 implements Callback {
	 ShowListAction2(ParkScreen charscreen) {
		    screen = charscreen;
		  }

	        private ParkScreen screen;
	
	public final void execute() {
		screen.showMainMenu();
	}
}
