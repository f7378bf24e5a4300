package Main;

/**
 * Closes the open dialog; its shop argument goes unused.
 */
final class CancelUpgradeAction implements Callback {
   CancelUpgradeAction(ShopScreen2 shop) {
   }

   public final void execute() {
      GameCanvas.closeDialog();
   }
}
