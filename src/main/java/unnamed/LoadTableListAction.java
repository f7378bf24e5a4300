package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.GameManager;

final class LoadTableListAction implements Callback {
    LoadTableListAction(BaseBattleScreen screen) {
    }

    /**
     * Fetches tables for GameManager's room and shows a wait message until the list arrives.
     */
    public final void execute() {
        GameCanvas.closeDialog();
        GameCanvas.showWaitMessage("Lấy danh sách bàn..");
        RequestSender2.getInstance().requestTables(GameManager.getInstance().roomId);
    }
}
