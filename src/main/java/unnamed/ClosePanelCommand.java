package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.GameMidlet;
import Main.ServerRequests;

/**
 * The room list's "Đóng": back to the park.
 */
final class ClosePanelCommand implements Callback {
    ClosePanelCommand(RoomListScreen owner) {
    }

    public final void execute() {
        GameCanvas.showLoading();
        GameMidlet.table.spriteId = GameMidlet.player.score;
        ServerRequests.getInstance().requestHandler(9);
    }
}
