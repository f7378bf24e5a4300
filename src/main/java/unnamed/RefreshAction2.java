/*
 * Delegates to the static TableListScreen.refreshRoomList, passing the screen captured at
 * construction.
 */
package unnamed;

import Main.Callback;

/**
 * Refreshes the room list of the table list screen.
 *
 * @see TableListScreen
 */
final class RefreshAction2 implements Callback {
    private TableListScreen screen;

    RefreshAction2(TableListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        TableListScreen.refreshRoomList(this.screen);
    }
}
