package Main;

/**
 * Shows the player menu of the held card table when executed.
 */
final class HelpAction implements Callback {
	
	HelpAction(CardTable cardTable) {
		table = cardTable;
	}

	private CardTable table;
	
	public final void execute() {
		table.showPlayerMenu();
	}
}
