/*
 * Callback that sends the text typed in the shared input dialog as the given table's password,
 * then shows a confirmation message.
 */
package Main;

final class PasswordSetAction implements Callback {

    private CardTable table;

    PasswordSetAction(CardTable table) {
        this.table = table;
    }

    public void execute() {
        ServerSender.getInstance().sendTablePassword(table.roomId, table.tableId, GameCanvas.inputDialog.input.getText());
        GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
