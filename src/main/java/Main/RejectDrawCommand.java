package Main;

/**
 * "Không" of the draw offer: closes it and sends command 24 for the screen's room and table with
 * the flag false, refusing the draw that AcceptDrawCommand accepts.
 */
final class RejectDrawCommand implements Callback {

	private GomokuScreen screen;

	RejectDrawCommand(GomokuScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		GameCanvas.closeDialog();
		ItemPacketSender.getInstance().sendDrawAnswer(screen.roomId, screen.tableId, false);
	}

}
