package Main;

/**
 * Dismisses the purchase dialog; the shop passed in is ignored.
 */
final class CancelPurchaseAction implements Callback {
   CancelPurchaseAction(ShopScreen2 shop) {
   }

   public final void execute() {
      GameCanvas.closeDialog();
   }
}
