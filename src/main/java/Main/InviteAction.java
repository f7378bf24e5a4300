package Main;

/**
 * Sends table action code 2 for the held table's room and table ids.
 */
final class InviteAction implements Callback {
	
	InviteAction(CardTable cardTable) {
	    table = cardTable;
	  }

	  private CardTable table;

	public final void execute() {
		NetworkSender.getInstance().sendPacketWithValue(table.roomId, table.tableId, 2);
	}
}
