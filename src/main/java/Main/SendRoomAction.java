package Main;

/**
 * Callback that sends a friend request to the given player through GameCanvas.parkScreen when run; the ButtonContext argument
 * is not kept.
 */
final class SendRoomAction implements Callback {
    private final Player2 player;

    SendRoomAction(ButtonContext buttonContext, Player2 player) {
        this.player = player;
    }

    @Override
    public final void execute() {
        GameCanvas.parkScreen.requestFriend(this.player);
    }
}
