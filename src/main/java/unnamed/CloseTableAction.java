package unnamed;

import Main.Callback;

/**
 * The table list's "Đóng": back to the room list.
 */
final class CloseTableAction implements Callback {
    private TableListScreen owner;

    CloseTableAction(TableListScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        TableListScreen.refreshRoomList(owner);
    }
}
