package Main;

/**
 * Hides the dialog, shows a table-list progress note, then asks Notifier for the tables of
 * TableScreen's tableId.
 */
final class ListTablesAction implements Callback {
	
	   ListTablesAction(BattleResolver gametable) {
	   }
	
	public final void execute() {
		GameCanvas.hideDialog();
		GameCanvas.showProgress("Lấy danh sách bàn..");
		Notifier.getInstance().requestTables(TableScreen.getInstance().tableId);
	}
}
