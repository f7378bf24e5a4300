package unnamed;

import Main.GameMidlet;

/**
 * Money is checked first, then the stats count limit of 100. The buy request goes out only when
 * both pass.
 */
final class FoodPurchaseAction implements Action {
    private final FoodItem item;

    FoodPurchaseAction(ParkScreen screen, FoodItem item) {
        this.item = item;
    }

    public final void execute() {
        if (GameMidlet.player.getMoney() < this.item.price) {
            Main.canvas.showMessage("Bạn không đủ tiền.");
        } else if (GameMidlet.stats.count >= 100) {
            Main.canvas.showMessage("Đừng ăn nhiều quá.");
        } else {
            RequestSender.getInstance().sendBuyItem(this.item.id);
            // The wait indicator is hidden right after sending.
            Main.canvas.hideWait();
        }
    }
}
