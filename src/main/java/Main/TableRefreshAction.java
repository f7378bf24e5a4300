package Main;

/**
 * Tells the held GameManager to show its seat menu when executed.
 */
final class TableRefreshAction implements Callback {
	
	TableRefreshAction(GameManager gametable) {
		gameManager = gametable;
	}

	private GameManager gameManager;
	
	public final void execute() {
		gameManager.showSeatMenu();
	}
}
