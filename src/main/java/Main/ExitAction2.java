package Main;

/**
 * Makes the held card table leave its table when executed.
 */
final class ExitAction2 implements Callback {
	
	ExitAction2(CardTable cardTable) {
	    table = cardTable;
	  }

	  private CardTable table;
	

	public final void execute() {
		table.leaveTable();
	}
}
