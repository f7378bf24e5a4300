/*
 * Ignores the screen and passes itemId as a short and quantity as a byte to the WaitScreen
 * purchase, so values outside those ranges wrap. It then clears Shop.pending and closes the
 * dialog.
 */
package unnamed;

/**
 * Confirms a purchase request and closes the dialog.
 */
final class PurchaseConfirmAction implements Action {
    private final int itemId;
    private final int quantity;

    PurchaseConfirmAction(PlayScreen screen, int itemId, int quantity) {
        this.itemId = itemId;
        this.quantity = quantity;
    }

    public final void perform() {
        WaitScreen.getInstance().purchase((short) this.itemId, (byte) this.quantity);
        Shop.getInstance().pending = false;
        Main.game.closeDialog();
    }
}
