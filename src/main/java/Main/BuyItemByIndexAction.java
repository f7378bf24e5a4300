package Main;

/**
 * Confirms an inventory purchase: reads the SeatInfo at the stored index when run, sends its
 * id through ServerRequests.sendShort, then closes the dialog.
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
      ServerRequests.getInstance().sendShort(item.id);
      GameCanvas.closeDialog();
   }
}
