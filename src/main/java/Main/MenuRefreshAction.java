package Main;

/**
 * Returns the held park screen to its menu through resetToMenu.
 */
final class MenuRefreshAction implements Callback {
	 MenuRefreshAction(ParkScreen charscreen) {
		    screen = charscreen;
		  }

	        private ParkScreen screen;

	public final void execute() {
		screen.resetToMenu();
	}
}
