package Main;

/**
 * Clears the table's turn id and first-play flag, sends a leave for its room and table, then
 * closes the dialog.
 */
final class LeaveAction2 implements Callback {
	
	LeaveAction2(CardTable cardTable) {
		table = cardTable;
	}
	
	  private CardTable table;

	public final void execute() {
		table.currentTurnId = -1;
		table.mustPlayFirst = false;
		NetworkSender.getInstance().sendPacketPair(table.roomId, table.tableId);
		GameCanvas.closeDialog();
	}
}
