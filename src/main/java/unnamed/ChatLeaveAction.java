package unnamed;

import Main.Callback;

/**
 * Leaves the chat screen for the screen drawn under it.
 */
final class ChatLeaveAction implements Callback {
    private ChatScreen screen;

    ChatLeaveAction(ChatScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.screen.onShow();
    }
}
