package Main;

/**
 * Returns the held park screen to its menu through resetToMenu.
 */
final class MenuRefreshAction implements Callback {
	 MenuRefreshAction(ParkScreen parkScreen) {
		    screen = parkScreen;
		  }

	        private ParkScreen screen;

	public final void execute() {
		screen.resetToMenu();
	}
}
