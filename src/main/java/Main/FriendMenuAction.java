package Main;

/**
 * Callback that rebuilds the friend list screen's menu when invoked.
 */
final class FriendMenuAction implements Callback {
    private FriendListScreen screen;

    FriendMenuAction(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.buildMenu();
    }
}
