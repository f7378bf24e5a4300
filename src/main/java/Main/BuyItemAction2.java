package Main;

/*
 * Handles a buy request from the shop: when the player is active it finds the selected item the same
 * way as the detail prompt, rejects it with a message if it is already equipped, too expensive or
 * above the player's level, and otherwise opens a two-option confirmation whose first option sends
 * the purchase.
 */
import java.util.Vector;

import unnamed.MenuItem;

final class BuyItemAction2 implements Callback {
   private ShopScreen2 shop;

   BuyItemAction2(ShopScreen2 shop) {
      this.shop = shop;
   }

   public final void execute() {
      // Nothing happens, not even a message, unless the player reports active.
      if(GameMidlet.myPlayer.isActive()) {
         if(shop.active) {
            SeatInfo item;
            if(shop.tabIndex == 0) {
               item = (SeatInfo)shop.hairList.elementAt(shop.hairIndex);
            } else if(shop.tabIndex == 1) {
               item = (SeatInfo)shop.eyesList.elementAt(shop.eyesIndex);
            } else {
               item = (SeatInfo)shop.faceList.elementAt(shop.faceIndex);
            }

            // Checks stop at the first failure: an equipped slot of that category holding this
            // id, then money below the price, then stats.level below requiredLevel; e.g.
            // money 50 against level 80 fails the money check without testing the level.
            ItemSlot slot = Player2.findItemByType(item.category, GameMidlet.myPlayer.items);
            if(slot != null && item.id == slot.itemId) {
               GameCanvas.showMessage("Bạn đang sử dụng loại này.");
            } else if(GameMidlet.myPlayer.money < item.price) {
               GameCanvas.showMessage("Bạn không đủ tiền mua.");
            } else if(GameMidlet.stats.level < item.requiredLevel) {
               GameCanvas.showMessage("Bạn chưa đủ cấp độ.");
            } else {
               // This path confirms with BuyItemByIdAction carrying the id directly.
               BuyItemByIdAction buyAction = new BuyItemByIdAction(shop, item.id);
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
               } else if(GameMidlet.myPlayer.money < item.price) {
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
