/*
 * Ignores its builder and opens the stats popup on the RoomListScreen singleton, creating that
 * singleton if needed.
 */
package unnamed;

import Main.Callback;

/**
 * "Chức năng khác" (other features) action: opens the stats menu.
 *
 * @see TableMenuBuilder
 * @see RoomListScreen#showStatsMenu()
 */
final class ShowContactsAction implements Callback {
    ShowContactsAction(TableMenuBuilder builder) {
    }

    ShowContactsAction(ShowGameMenuCommand command) {
    }

    public final void execute() {
        RoomListScreen.getInstance().showStatsMenu();
    }
}
