package Main;

/**
 * Calls openMessages on the held card table when executed.
 */
final class ShowStatsAction implements Callback {
	 ShowStatsAction(CardTable gametable) {
		    table = gametable;
		  }

	        private CardTable table;
	
	public final void execute() {
		table.openMessages();
	}
}
