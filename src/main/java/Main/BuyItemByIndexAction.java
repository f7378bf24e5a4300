package Main;

/**
 * Confirms an inventory purchase: reads the SeatInfo at the stored index when run, sends its
 * id through ServerRequests.requestBuy, then closes the dialog.
 */
final class BuyItemByIndexAction implements Callback {
   private ShopScreen2 shop;
   private final int index;

   BuyItemByIndexAction(ShopScreen2 shop, int index) {
      this.shop = shop;
      this.index = index;
   }

   public final void execute() {
      SeatInfo item = (SeatInfo)this.shop.inventory.elementAt(this.index);
      ServerRequests.getInstance().requestBuy(item.id);
      GameCanvas.closeDialog();
   }
}
