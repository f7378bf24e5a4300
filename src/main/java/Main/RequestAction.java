package Main;

/**
 * Sends table action code 4 for the held table's room and table ids.
 */
final class RequestAction implements Callback {
	
	RequestAction(CardTable gametable) {
	    table = gametable;
	  }

	  private CardTable table;

	public final void execute() {
		NetworkSender.getInstance().sendPacketWithValue(table.roomId, table.tableId, 4);
	}
}
