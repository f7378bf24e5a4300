package Main;

final class PasswordSetAction implements Callback {

    private CardTable room;

    PasswordSetAction(CardTable room) {
        this.room = room;
    }

    public void execute() {
        ServerSender.getInstance().sendTablePassword(room.roomId, room.tableId, GameCanvas.inputDialog.input.getText());
        GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
