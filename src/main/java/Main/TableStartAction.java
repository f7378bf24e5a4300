package Main;

/**
 * Passes the held GameManager to GameManager.tryReady when executed.
 */
final class TableStartAction implements Callback {
	
	TableStartAction(GameManager gametable) {
		gameManager = gametable;
	}

	private GameManager gameManager;
	
	public final void execute() {
		GameManager.tryReady(gameManager);
	}
}
