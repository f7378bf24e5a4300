package Main;

/**
 * Starts the game on the held card table when executed.
 */
final class RefreshAction7 implements Callback {
	

	 RefreshAction7(CardTable gametable) {
	    table = gametable;
	  }

	    private CardTable table;
	
	public final void execute() {
		table.startGame();
	}
}
