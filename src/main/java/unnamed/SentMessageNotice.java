/*
 * Ignores the action passed in and shows a fixed confirmation message.
 */
package unnamed;

/**
 * Tells the player that the message has been sent.
 */
final class SentMessageNotice implements Action {
    SentMessageNotice(OpenUrlAction action) {
    }

    public final void perform() {
        Main.game.showMessage("Đã gửi tin nhắn");
    }
}
