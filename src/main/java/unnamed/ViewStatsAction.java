package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.GameMidlet;
import Main.ServerSender;

/**
 * "Xem thành tích": asks for the player's own record.
 */
final class ViewStatsAction implements Callback {
    ViewStatsAction(RoomListScreen owner) {
    }

    public final void execute() {
        GameCanvas.showLoading();
        ServerSender.getInstance().sendId(GameMidlet.player.id);
    }
}
