package Main;

import unnamed.RequestSender2;

final class TableListCommand implements Callback {

	TableListCommand(TableController controller) {
	}

	public final void execute() {
		// Đóng hộp thoại, hiện thông báo chờ rồi xin danh sách bàn
		GameCanvas.closeDialog();
		GameCanvas.showWaitMessage("Lấy danh sách bàn..");
		RequestSender2.getInstance().requestTables(CardTable.getInstance().roomId);
	}
}
