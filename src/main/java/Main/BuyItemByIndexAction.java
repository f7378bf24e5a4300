package Main;

/**
 * Confirms an inventory purchase: reads the SeatInfo at the stored index when run, sends its
 * seatNo through ServerRequests.requestBuy, then closes the dialog.
 */
final class BuyItemByIndexAction implements Callback {
   private ShopScreen2 game;
   private final int index;

   BuyItemByIndexAction(ShopScreen2 game, int index) {
      this.game = game;
      this.index = index;
   }

   public final void execute() {
      SeatInfo item = (SeatInfo)this.game.inventory.elementAt(this.index);
      ServerRequests.getInstance().requestBuy(item.seatNo);
      GameCanvas.closeDialog();
   }
}
