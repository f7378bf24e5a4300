/*
 * Reads the amount typed into the shared input dialog and, if it is not negative and does not
 * exceed the player's money, sends it as a bet for the owner's room and table; otherwise it shows
 * a limit message.
 */
package Main;

final class BetAmountAction implements Callback {
    private TableScreen owner;

    BetAmountAction(final TableScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        try {
            final int amount;
            // A negative amount returns with the dialog still open, and text that does not parse
            // throws into the empty catch, which also leaves it open.
            if ((amount = Integer.parseInt(GameCanvas.inputDialog.input.getText())) < 0) {
                return;
            }
            GameCanvas.closeDialog();
            if (amount > GameMidlet.player.money) {
                GameCanvas.showMessageFlagged(new StringBuffer("Bạn chỉ có ").append(GameMidlet.player.money).append("xu").append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString(), false);
            }
            else {
                ServerSender.getInstance().sendBet(this.owner.roomId, this.owner.tableId, amount);
            }
        }
        catch (Exception ex) {}
    }
}
