package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.GameManager;

final class LoadTableListAction implements Callback {
    LoadTableListAction(BaseBattleScreen state) {
    }

    /**
     * Fetches tables for ParkSession's zone and shows a wait message until the list arrives.
     */
    public final void execute() {
        GameCanvas.closeDialog();
        GameCanvas.showWaitMessage("Lấy danh sách bàn..");
        RequestSender2.getInstance().requestLeave(GameManager.getInstance().roomId);
    }
}
