package Main;

/**
 * Shows the seat menu of the held card table when executed.
 */
final class ResumeAction implements Callback {
	
	ResumeAction(CardTable gametable) {
	    table = gametable;
	  }

	   private CardTable table;

	public final void execute() {
		table.showSeatMenu();
	}
}
