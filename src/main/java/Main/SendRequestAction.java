package Main;

/**
 * Sends a request through ServerSender for the held player, using the table's room and table ids
 * as they are when the action executes.
 */
final class SendRequestAction implements Callback {
	 SendRequestAction(CardTable gametable, PlayerInfo playerinfo) {
		    table = gametable;
		    player = playerinfo;
		  }

	        private CardTable table;
	   private final PlayerInfo player;
		
	public final void execute() {
		ServerSender.getInstance().sendKick(table.roomId, table.tableId, player.id);
	}
}
