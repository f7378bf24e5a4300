/*
 * Ignores the screen and calls the WaitScreen purchase with itemId cast to short and quantity cast
 * to byte, so a quantity of 300 arrives as 44. It then clears the shop's pending flag and closes
 * the dialog.
 */
package unnamed;

/**
 * Sends a purchase request and closes the dialog.
 */
final class PurchaseAction implements Action {
    private final int itemId;
    private final int quantity;

    PurchaseAction(PlayScreen screen, int itemId, int quantity) {
        this.itemId = itemId;
        this.quantity = quantity;
    }

    public final void perform() {
        WaitScreen.getInstance().purchase((short) this.itemId, (byte) this.quantity);
        Shop.getInstance().pending = false;
        Main.game.closeDialog();
    }
}
