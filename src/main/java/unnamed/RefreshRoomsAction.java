package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * The room menu's "Cập nhật": asks for the room list again.
 */
final class RefreshRoomsAction implements Callback {
    RefreshRoomsAction(ShowGameMenuCommand owner) {
    }

    public final void execute() {
        GameCanvas.showWaitMessage("Lấy danh sách phòng..");
        RequestSender2.getInstance().requestRooms();
    }
}
