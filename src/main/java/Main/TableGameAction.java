package Main;

/**
 * Tells the held GameManager to notify its seats when executed.
 */
final class TableGameAction implements Callback {
	
	TableGameAction(GameManager gametable) {
		gameManager = gametable;
	}

	private GameManager gameManager;
	
	public final void execute() {
		gameManager.kickOthers();
	}
}
