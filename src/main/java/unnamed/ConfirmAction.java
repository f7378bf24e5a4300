package unnamed;

import Main.Callback;
import Main.ServerRequests;
import Main.ShopScreen2;

/**
 * Buys the item by id through ServerRequests, then closes the dialog.
 */
final class ConfirmAction implements Callback {
    private final int itemId;

    ConfirmAction(ShopScreen2 shop, final int itemId) {
        super();
        this.itemId = itemId;
    }

    public final void execute() {
        ServerRequests.getInstance().requestBuy(this.itemId);
        Main.GameCanvas.closeDialog();
    }
}
