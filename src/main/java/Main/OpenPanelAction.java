package Main;

/**
 * Asks the held card table to confirm a pass when executed.
 */
final class OpenPanelAction implements Callback {
	
	OpenPanelAction(CardTable cardTable) {
		table = cardTable;
	}

	private CardTable table;
	
	public final void execute() {
		table.confirmPass();
	}
}
