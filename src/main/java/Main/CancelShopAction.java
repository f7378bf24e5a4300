package Main;

/**
 * Closes the active dialog; the shop argument is not kept.
 */
final class CancelShopAction implements Callback {
   CancelShopAction(ShopScreen2 shop) {
   }

   public final void execute() {
      GameCanvas.closeDialog();
   }
}
