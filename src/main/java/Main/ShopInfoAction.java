package Main;

/*
 * Shows a choice dialog about the shop's current selection: it builds an option list and a
 * sentence naming the chosen item and its price, then passes both to GameCanvas.showOptions, which
 * replaces any open overlay.
 */
import java.util.Vector;

import unnamed.MenuItem;

final class ShopInfoAction implements Callback {
   private ShopScreen2 shop;

   ShopInfoAction(ShopScreen2 shop) {
      this.shop = shop;
   }

   public final void execute() {
      Vector options = new Vector();
      options.addElement(shop.buyButton);
      // The middle option appears only when the shop is inactive and leads to ShopBackAction,
      // which resumes the shop.
      if(!shop.active) {
         options.addElement(new MenuItem("Thử", new ShopBackAction(shop)));
      }

      options.addElement(new MenuItem("Không", new CancelShopAction(shop)));
      String text = "Bạn đang chọn ";
      if(shop.active) {
         SeatInfo item;
         // tabIndex picks the list and its cursor: 0 uses hairList with hairIndex, 1 eyesList with
         // eyesIndex, any other value faceList with faceIndex.
         if(shop.tabIndex == 0) {
            item = (SeatInfo)shop.hairList.elementAt(shop.hairIndex);
            text = text + "tóc ";
            text = text + item.name + " với giá " + item.price + "$";
         } else if(shop.tabIndex == 1) {
            item = (SeatInfo)shop.eyesList.elementAt(shop.eyesIndex);
            text = text + "mắt " + item.name + " với giá " + item.price + "$";
         } else {
            item = (SeatInfo)shop.faceList.elementAt(shop.faceIndex);
            text = text + "mắt " + item.name + " với giá " + item.price + "$";
         }
      } else {
         // If the grid selection is past the inventory end, no item is named and only the opening
         // words are shown.
         if(GridMenu.getSelectedIndex() < shop.inventory.size()) {
            SeatInfo item = (SeatInfo)shop.inventory.elementAt(GridMenu.getSelectedIndex());
            // A category value of 20 or 10 adds a kind word; any other value adds none.
            if(item.category == 20) {
               text = text + "áo ";
            }

            if(item.category == 10) {
               text = text + "Quần ";
            }

            text = text + item.name + " với giá " + item.price + "$";
         }
      }

      GameCanvas.showOptions(text, options);
   }
}
