package Main;

/**
 * Callback that sends code 2 with the button's room and table ids through GameSender2.
 */
final class RankAction implements Callback {
    private ButtonContext target;

    RankAction(ButtonContext button) {
        this.target = button;
    }

    public final void execute() {
        GameSender2.getInstance().sendPlayerCount(this.target.roomId, this.target.tableId, 2);
    }
}
