package Main;

/**
 * Opens the stats menu on the room screen held by the parent main menu.
 */
final class FunctionMenuAction implements Callback {
	 FunctionMenuAction(MainMenuAction menu) {
		    mainMenu = menu;
		  }

	      private MainMenuAction mainMenu;

	
	public final void execute() {
		mainMenu.screen.openStatsMenu();
	}
}
