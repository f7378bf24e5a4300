package Main;

/**
 * Runs once the top-up SMS for a pack has gone out: tells the player it was sent. The money comes
 * from the server once the message is paid, never from here.
 */
final class TopUpDoneAction implements Callback {
    private final StringTriple pack;

    TopUpDoneAction(DepositScreen screen, StringTriple pack) {
        this.pack = pack;
    }

    public final void execute() {
        GameCanvas.showMessage(new StringBuffer("Đã gửi tin nhắn nạp ").append(pack.label).append(". Xin chờ giây lát.").toString());
    }
}
