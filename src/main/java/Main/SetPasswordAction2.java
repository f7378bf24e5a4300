package Main;

/**
 * Callback that sends the current tab's input text as the table password for the room and table.
 * It then shows a confirmation without waiting for a reply.
 */
final class SetPasswordAction2 implements Callback {
	private GameManager manager;
	
	SetPasswordAction2(GameManager manager) {
		this.manager = manager;
	}
	
	public final void execute() {
		ServerSender.getInstance().sendTablePassword(manager.roomId, manager.tableId,GameCanvas.inputDialog.input.getText());
		GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
		
	}
}
