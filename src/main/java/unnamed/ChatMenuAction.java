package unnamed;

import Main.Callback;
import Main.GameCanvas;

import java.util.Vector;

/**
 * The chat screen's "Menu": "Đóng" closes the selected tab (not the incoming one at index 0),
 * "Thoát" goes back to the screen under the chat.
 */
final class ChatMenuAction implements Callback {
    private ChatScreen screen;

    ChatMenuAction(ChatScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        Vector items = new Vector();
        if (screen.selectedIndex != 0) {
            items.addElement(new MenuItem("Đóng", new ChatCloseAction(screen)));
        }
        items.addElement(new MenuItem("Thoát", new ChatLeaveAction(screen)));
        GameCanvas.menu.open(items, 0);
    }
}
