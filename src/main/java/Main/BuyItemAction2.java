package Main;

/*
 * Handles a buy request from the shop: when the table is ready it finds the selected item the same
 * way as the detail prompt, rejects it with a message if it is already equipped, too expensive or
 * above the player's level, and otherwise opens a two-option confirmation whose first option sends
 * the purchase.
 */
import java.util.Vector;

final class BuyItemAction2 implements Callback {
   private ShopScreen2 game;

   BuyItemAction2(ShopScreen2 game) {
      this.game = game;
   }

   public final void execute() {
      ShopScreen2 shop = this.game;
      // Nothing happens, not even a message, unless the table reports ready.
      if(GameMidlet.table.isReady()) {
         if(shop.active) {
            ItemData item;
            if(shop.tabIndex == 0) {
               item = (ItemData)shop.buyList.elementAt(shop.listIndex);
            } else if(shop.tabIndex == 1) {
               item = (ItemData)shop.sellList.elementAt(shop.secondIndex);
            } else {
               item = (ItemData)shop.fullList.elementAt(shop.thirdIndex);
            }

            // Checks stop at the first failure: an equipped slot of type chips holding this
            // seatNo, then money below the price in level, then session level below position; e.g.
            // money 50 against level 80 fails the money check without testing the level.
            ItemSlot slot = Player2.findItemByType(item.chips, GameMidlet.table.equipment);
            if(slot != null && item.seatNo == slot.itemId) {
               GameCanvas.showMessage("Bạn đang sử dụng loại này.");
            } else if(GameMidlet.table.money < item.level) {
               GameCanvas.showMessage("Bạn không đủ tiền mua.");
            } else if(GameMidlet.session.level < item.position) {
               GameCanvas.showMessage("Bạn chưa đủ cấp độ.");
            } else {
               // This path confirms with BuyItemByIdAction carrying seatNo directly.
               int itemId = item.seatNo;
               BuyItemByIdAction buyAction = new BuyItemByIdAction(shop, itemId);
               Vector options = new Vector();
               options.addElement(new MenuItem("Có", buyAction));
               options.addElement(new MenuItem("Không", new CancelUpgradeAction(shop)));
               GameCanvas.dialog.setupOptions("Bạn có muốn mua không ?", options);
               GameCanvas.dialog.activate();
            }
         } else {
            int index;
            if((index = GridMenu.getSelectedIndex()) < shop.inventory.size()) {
               ItemData item = (ItemData)shop.inventory.elementAt(index);
               ItemSlot slot = Player2.findItemByType(item.chips, GameMidlet.table.equipment);
               if(slot != null && item.seatNo == slot.itemId) {
                  GameCanvas.showMessage("Bạn đang sữ dụng loại này.");
               } else if(GameMidlet.table.money < item.level) {
                  GameCanvas.showMessage("Bạn không đủ tiền mua.");
               } else if(GameMidlet.session.level < item.position) {
                  GameCanvas.showMessage("Bạn chưa đủ cấp độ.");
               } else {
                  // The inactive path keeps the index instead; BuyItemByIndexAction reads
                  // inventory at that index only when confirmed.
                  BuyItemByIndexAction buyAction = new BuyItemByIndexAction(shop, index);
                  Vector options = new Vector();
                  options.addElement(new MenuItem("Có", buyAction));
                  options.addElement(new MenuItem("Không", new CancelPurchaseAction(shop)));
                  GameCanvas.dialog.setupOptions("Bạn có muốn mua không?", options);
                  GameCanvas.dialog.activate();
               }
            }
         }
      }

   }
}
