package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.GameMidlet;
import Main.ParkScreen;

/**
 * Money is checked first, then the health limit of 100. The buy request goes out only when
 * both pass.
 */
final class FoodPurchaseAction implements Callback {
    private final FoodItem item;

    FoodPurchaseAction(ParkScreen screen, FoodItem item) {
        this.item = item;
    }

    public final void execute() {
        if (GameMidlet.myPlayer.money < this.item.price) {
            GameCanvas.showMessage("Bạn không đủ tiền.");
        } else if (GameMidlet.stats.health >= 100) {
            GameCanvas.showMessage("Đừng ăn nhiều quá.");
        } else {
            RequestSender.getInstance().sendBuyItem(this.item.id);
            // The wait indicator is hidden right after sending.
            GameCanvas.closeDialog();
        }
    }
}
