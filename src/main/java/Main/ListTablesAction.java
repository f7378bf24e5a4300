package Main;

import unnamed.BaseBattleScreen;
import unnamed.RequestSender2;

/**
 * Hides the dialog, shows a table-list progress note, then asks for the tables of the lobby's
 * room.
 */
final class ListTablesAction implements Callback {
	
	   ListTablesAction(BaseBattleScreen battleScreen) {
	   }
	
	public final void execute() {
		GameCanvas.closeDialog();
		GameCanvas.showWaitMessage("Lấy danh sách bàn..");
		RequestSender2.getInstance().requestTables(GameManager.getInstance().roomId);
	}
}
