package Main;

import unnamed.RequestSender2;

/**
 * "OK" of the notice that the table owner kicked the player: closes it and asks for the table
 * list of the room the player was in, as TableListCommand does for the card tables.
 */
final class KickConfirmCommand implements Callback {

	KickConfirmCommand(TradeUtil roomManager) {
	}

	public final void execute() {
		GameCanvas.closeDialog();
		GameCanvas.showWaitMessage("Lấy danh sách bàn..");
		RequestSender2.getInstance().requestTables(GameManager.getInstance().roomId);
	}
}
