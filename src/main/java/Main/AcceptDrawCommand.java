package Main;

/**
 * Sends the screen's room and table ids through ItemPacketSender.sendFlagged, with no local checks
 * or counter.
 */
final class AcceptDrawCommand implements Callback {

	private GomokuScreen screen;

	AcceptDrawCommand(GomokuScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		ItemPacketSender.getInstance().sendFlagged(screen.roomId, screen.tableId);
	}

}
