package Main;

/**
 * Makes the held GameManager leave its table when executed.
 */
final class TableExitAction implements Callback {
	
	TableExitAction(GameManager gametable){
		gameManager = gametable;
	}
	
	private GameManager gameManager;
	
	public final void execute() {
		gameManager.leaveTable();
	}
}
