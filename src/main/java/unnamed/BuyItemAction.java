/*
 * Runs when the shop's buy key is pressed. It takes the item under the cursor on the active tab
 * and refuses the purchase with a message if the item is already worn, costs more than the
 * player's money, or needs a higher level. Otherwise it asks for confirmation with a yes/no menu
 * whose yes entry passes the item id to a ConfirmAction.
 */
package unnamed;

import Main.Callback;
import Main.ItemSlot;
import Main.Player2;
import Main.SeatInfo;
import Main.ShopScreen2;

import Main.GameMidlet;

import java.util.Vector;

final class BuyItemAction implements Callback
{
	private ShopScreen2 shop;
	
	BuyItemAction(final ShopScreen2 shop) {
		super();
		this.shop = shop;
	}
	
	@Override
	public final void execute() {
		SeatInfo part = null;
		// Tab 0 reads hairList, tab 1 reads eyesList, and any other tab index reads faceList, each
		// at its own cursor index.
		if (this.shop.tabIndex == 0) {
			part = (SeatInfo) this.shop.hairList.elementAt(this.shop.hairIndex);
		}
		else if (this.shop.tabIndex == 1) {
			part = (SeatInfo) this.shop.eyesList.elementAt(this.shop.eyesIndex);
		}
		else {
			part = (SeatInfo) this.shop.faceList.elementAt(this.shop.faceIndex);
		}
		
		// The "already in use" test runs first, so a worn item never reaches the money or level
		// checks. It matches only when an item of the same category is equipped and that item has
		// the same id.
		ItemSlot slot = Player2.findItemByType(part.category, GameMidlet.myPlayer.items);
		if (slot != null && part.id == slot.itemId) {
			Main.GameCanvas.showMessage("Bạn đang sử dụng loại này.");
			return;
		}
		
		if (GameMidlet.myPlayer.money < part.price) {
			Main.GameCanvas.showMessage("Bạn không đủ tiền mua.");
			return;
		}
		
		if (GameMidlet.stats.level < part.requiredLevel) {
			Main.GameCanvas.showMessage("Bạn chưa đủ cấp độ.");
			return;
		}
		
		final int id = part.id;
		final ConfirmAction action = new ConfirmAction(this.shop, id);
		final Vector menus = new Vector();
		menus.addElement(new MenuItem("Có", action));
		menus.addElement(new MenuItem("Không", new CloseAction(this.shop)));
		Main.GameCanvas.showOptions("Bạn có muốn mua không ?", menus);
	}
}
