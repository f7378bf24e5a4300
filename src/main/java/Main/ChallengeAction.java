package Main;

/**
 * Sends table action code 3 for the held table's room and table ids.
 */
final class ChallengeAction implements Callback {
	
	ChallengeAction(CardTable cardTable) {
	    table = cardTable;
	  }

	  private CardTable table;

	public final void execute() {
		NetworkSender.getInstance().sendPacketWithValue(table.roomId, table.tableId, 3);
	}
}
