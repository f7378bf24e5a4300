package Main;

/**
 * Shows the player menu of the held card table when executed.
 */
final class HelpAction implements Callback {
	
	HelpAction(CardTable gametable) {
		table = gametable;
	}

	private CardTable table;
	
	public final void execute() {
		table.showPlayerMenu();
	}
}
