package Main;

/**
 * Shares the GameCanvas.selection counter with QuitMatchCommand. Above 5 it shows a refusal
 * message; otherwise it increments the counter and sends the screen's room and table ids through
 * sendSurrender.
 */
final class SurrenderCommand2 implements Callback {

	private GomokuScreen screen;

	SurrenderCommand2(GomokuScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		if (GameCanvas.selection > 5) {
			GameCanvas.showMessageFlagged("B\u1EA1n kh\u00F4ng th\u1EC3 xin thua v\u00EC \u0111\u00E3 b\u1ECF cu\u1ED9c qu\u00E1 nhi\u1EC1u",
					false);
		} else {
			++GameCanvas.selection;
			ItemPacketSender.getInstance().sendSurrender(screen.roomId, screen.tableId);
		}
	}

}
