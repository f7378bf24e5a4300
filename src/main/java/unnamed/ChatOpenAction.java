package unnamed;

import Main.Callback;

/**
 * The chat tab's "Chat" command: sends the typed text to the selected tab's partner.
 */
final class ChatOpenAction implements Callback {
    private ChatScreen screen;

    ChatOpenAction(ChatScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.sendChat();
    }
}
