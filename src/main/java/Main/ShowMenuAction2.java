package Main;

/**
 * Passes the held card table to CardTable.tryReady when executed.
 */
final class ShowMenuAction2 implements Callback {
	
	ShowMenuAction2(CardTable gametable) {
		table = gametable;
	}

	  private CardTable table;
	
	public final void execute() {
		CardTable.tryReady(table);
	}
}
