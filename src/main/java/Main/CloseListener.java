/*
 * Callback that, when run, asks the park screen to send a friend request to the player it was
 * built with.
 */
package Main;

final class CloseListener implements Callback {
    private final Player2 target;

    CloseListener(TableScreen tableScreen, Player2 target) {
        this.target = target;
    }

    public final void execute() {
        GameCanvas.parkScreen.requestFriend(this.target);
    }
}
