package Main;

/**
 * Sends the screen's room and table ids through ItemPacketSender.sendAcceptDraw, with no local checks
 * or counter.
 */
final class AcceptDrawCommand implements Callback {

	private GomokuScreen screen;

	AcceptDrawCommand(GomokuScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		ItemPacketSender.getInstance().sendAcceptDraw(screen.roomId, screen.tableId);
	}

}
