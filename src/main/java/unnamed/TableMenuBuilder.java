/*
 * Collects five menu items into a vector and hands them to the shared popup. Three actions receive
 * this builder, and one entry is the toolbar's existing menu item rather than a new one.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;

import java.util.Vector;

/**
 * Builds and shows the options popup of the table list screen.
 *
 * @see TableListScreen
 * @see HomeMenuAction
 * @see RoomListLoader
 * @see GotoTableNumberAction
 */
final class TableMenuBuilder implements Callback {
    final TableListScreen tableScreen;

    TableMenuBuilder(TableListScreen screen) {
        this.tableScreen = screen;
    }

    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Tự tìm bàn chơi", new HomeMenuAction(this)));
        items.addElement(new MenuItem("Cập nhật", new RoomListLoader(this)));
        items.addElement(new MenuItem("Đến bàn số..", new GotoTableNumberAction(this)));
        // The toolbar's own MenuItem object, so the same instance appears in both the toolbar and
        // this popup.
        items.addElement(GameCanvas.parkScreen.exitCommand);
        items.addElement(new MenuItem("Chức năng khác", new ShowContactsAction(this)));
        GameCanvas.menu.open(items, 0);
    }
}
