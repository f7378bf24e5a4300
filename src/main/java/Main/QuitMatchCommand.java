package Main;

import unnamed.RequestSender2;

/**
 * Once GameCanvas.forfeitCount exceeds 5, it only shows a flagged refusal message. Otherwise it
 * counts this quit in forfeitCount and shows an empty alert. It then sends the screen's room and
 * table ids through sendLeaveTable, notifies the room, recenters the table list and shows a wait
 * message.
 */
final class QuitMatchCommand implements Callback {

	private GomokuScreen screen;

	QuitMatchCommand(GomokuScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		if (GameCanvas.forfeitCount > 5) {
			GameCanvas.showMessageFlagged("B\u1EA1n kh\u00F4ng th\u1EC3 tho\u00E1t ngang v\u00EC \u0111\u00E3 b\u1ECF cu\u1ED9c qu\u00E1 nhi\u1EC1u",
					false);
		} else {
			++GameCanvas.forfeitCount;
			screen.showAlert("");
			ServerSender.getInstance().sendLeaveTable(screen.roomId, screen.tableId);
			RequestSender2.getInstance().requestTables(screen.roomId);
			TableSelectScreen.getInstance().slideIn();
			GameCanvas.showWaitMessage("L\u1EA5y danh s\u00E1ch b\u00E0n..");
		}
	}

}
