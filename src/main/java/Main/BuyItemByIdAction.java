package Main;

/**
 * Sends the stored item id through ServerRequests.requestBuy and closes the dialog; the shop
 * argument is not kept.
 */
final class BuyItemByIdAction implements Callback {
   private final int itemId;

   BuyItemByIdAction(ShopScreen2 shop, int itemId) {
      this.itemId = itemId;
   }

   public final void execute() {
      ServerRequests.getInstance().requestBuy(this.itemId);
      GameCanvas.closeDialog();
   }
}
