package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * The room menu's "Tự tìm bàn chơi": asks the server for a free table.
 */
final class AutoJoinAction implements Callback {
    AutoJoinAction(ShowGameMenuCommand owner) {
    }

    public final void execute() {
        GameCanvas.showLoading();
        RequestSender2.getInstance().requestLobby();
    }
}
