package Main;

/*
 * Handles a buy request from the shop: when the table is active it finds the selected item the same
 * way as the detail prompt, rejects it with a message if it is already equipped, too expensive or
 * above the player's level, and otherwise opens a two-option confirmation whose first option sends
 * the purchase.
 */
import java.util.Vector;

import unnamed.MenuItem;

final class BuyItemAction2 implements Callback {
   private ShopScreen2 game;

   BuyItemAction2(ShopScreen2 game) {
      this.game = game;
   }

   public final void execute() {
      ShopScreen2 shop = this.game;
      // Nothing happens, not even a message, unless the table reports active.
      if(GameMidlet.myPlayer.isActive()) {
         if(shop.active) {
            SeatInfo item;
            if(shop.tabIndex == 0) {
               item = (SeatInfo)shop.buyList.elementAt(shop.listIndex);
            } else if(shop.tabIndex == 1) {
               item = (SeatInfo)shop.sellList.elementAt(shop.secondIndex);
            } else {
               item = (SeatInfo)shop.fullList.elementAt(shop.thirdIndex);
            }

            // Checks stop at the first failure: an equipped slot of type category holding this
            // id, then money below the price, then session level below requiredLevel; e.g.
            // money 50 against price 80 fails the money check without testing the level.
            ItemSlot slot = Player2.findItemByType(item.category, GameMidlet.myPlayer.items);
            if(slot != null && item.id == slot.itemId) {
               GameCanvas.showMessage("Bạn đang sử dụng loại này.");
            } else if(GameMidlet.myPlayer.spriteId < item.price) {
               GameCanvas.showMessage("Bạn không đủ tiền mua.");
            } else if(GameMidlet.stats.level < item.requiredLevel) {
               GameCanvas.showMessage("Bạn chưa đủ cấp độ.");
            } else {
               // This path confirms with BuyItemByIdAction carrying id directly.
               int itemId = item.id;
               BuyItemByIdAction buyAction = new BuyItemByIdAction(shop, itemId);
               Vector options = new Vector();
               options.addElement(new MenuItem("Có", buyAction));
               options.addElement(new MenuItem("Không", new CancelUpgradeAction(shop)));
               GameCanvas.showOptions("Bạn có muốn mua không ?", options);
            }
         } else {
            int index;
            if((index = GridMenu.getSelectedIndex()) < shop.inventory.size()) {
               SeatInfo item = (SeatInfo)shop.inventory.elementAt(index);
               ItemSlot slot = Player2.findItemByType(item.category, GameMidlet.myPlayer.items);
               if(slot != null && item.id == slot.itemId) {
                  GameCanvas.showMessage("Bạn đang sữ dụng loại này.");
               } else if(GameMidlet.myPlayer.spriteId < item.price) {
                  GameCanvas.showMessage("Bạn không đủ tiền mua.");
               } else if(GameMidlet.stats.level < item.requiredLevel) {
                  GameCanvas.showMessage("Bạn chưa đủ cấp độ.");
               } else {
                  // The inactive path keeps the index instead; BuyItemByIndexAction reads
                  // inventory at that index only when confirmed.
                  BuyItemByIndexAction buyAction = new BuyItemByIndexAction(shop, index);
                  Vector options = new Vector();
                  options.addElement(new MenuItem("Có", buyAction));
                  options.addElement(new MenuItem("Không", new CancelPurchaseAction(shop)));
                  GameCanvas.showOptions("Bạn có muốn mua không?", options);
               }
            }
         }
      }

   }
}
