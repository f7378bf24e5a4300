package unnamed;

import Main.Callback;

/**
 * The chat tab's "Chat" command: sends the typed text to the selected tab's partner.
 */
final class ChatOpenAction2 implements Callback {
    private ChatScreen screen;

    ChatOpenAction2(ChatScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.sendChat();
    }
}
