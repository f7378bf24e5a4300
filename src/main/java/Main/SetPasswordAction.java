package Main;

/**
 * Sends the input dialog's text as the table screen's password, then shows a confirmation without
 * waiting for a reply (SetPasswordAction2 does the same for the table lobby).
 */
final class SetPasswordAction implements Callback {
	private TableScreen screen;

	SetPasswordAction(TableScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		ServerSender.getInstance().sendText(screen.roomId, screen.tableId, GameCanvas.inputDialog.input.getText());
		GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
	}
}
