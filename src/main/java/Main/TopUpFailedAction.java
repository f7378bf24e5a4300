package Main;

/**
 * Runs when the top-up SMS could not be sent: tells the player so.
 */
final class TopUpFailedAction implements Callback {
    TopUpFailedAction(DepositScreen screen) {
    }

    public final void execute() {
        GameCanvas.showMessage("Không thể gởi tin nhắn nạp tiền. Xin kiểm tra tiền và thử lại.");
    }
}
