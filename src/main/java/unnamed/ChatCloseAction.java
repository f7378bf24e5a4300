/*
 * Removes the chat tab at the screen's selectedIndex by looking up that chat and handing it to
 * removeChat.
 */
package unnamed;

import Main.Callback;

/**
 * Closes the chat screen's selected tab.
 */
final class ChatCloseAction implements Callback {
    private ChatScreen screen;

    ChatCloseAction(ChatScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.removeChat(screen.getChat(screen.selectedIndex));
    }
}
