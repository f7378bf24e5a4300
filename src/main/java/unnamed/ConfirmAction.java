package unnamed;

import Main.Callback;
import Main.ServerRequests;
import Main.ShopScreen2;

/**
 * Confirms the item by id through the scene manager, then closes the dialog.
 */
final class ConfirmAction implements Callback {
    private final int itemId;

    ConfirmAction(ShopScreen2 shop, final int itemId) {
        super();
        this.itemId = itemId;
    }

    public final void execute() {
        ServerRequests.getInstance().sendShort(this.itemId);
        Main.GameCanvas.closeDialog();
    }
}
