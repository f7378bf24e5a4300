package Main;

/**
 * Passes the held GameManager to GameManager.showPasswordInput when executed.
 */
final class TableCloseAction implements Callback {
	
	
	TableCloseAction(GameManager gametable){
		gameManager = gametable;
	}
	
	private GameManager gameManager;
	
	public final void execute() {
		GameManager.showPasswordInput(gameManager);
	}
}
