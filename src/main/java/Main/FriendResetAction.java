package Main;

/**
 * Callback that passes its friend list screen to the static FriendListScreen.close.
 */
final class FriendResetAction implements Callback {
    private FriendListScreen screen;

    FriendResetAction(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        FriendListScreen.close(this.screen);
    }
}
