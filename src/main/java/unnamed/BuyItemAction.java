package unnamed;

import Main.GameMidlet;

import java.util.Vector;

final class BuyItemAction implements Action
{
	private ItemCache shop;
	
	BuyItemAction(final ItemCache shop) {
		super();
		this.shop = shop;
	}
	
	@Override
	public final void run() {
		// Category 0 uses the first list and 1 the second. Any other value uses the third list,
		// each with its own selected index.
		PartAvatar part = null;
		if (this.shop.category == 0) {
			part = (PartAvatar) this.shop.firstItems.elementAt(this.shop.firstIndex);
		}
		else if (this.shop.category == 1) {
			part = (PartAvatar) this.shop.secondItems.elementAt(this.shop.secondIndex);
		}
		else {
			part = (PartAvatar) this.shop.thirdItems.elementAt(this.shop.thirdIndex);
		}
		
		// Checks run in order: same item already worn, then money, then level. The first failure
		// shows a message and stops.
		ItemSlot slot = Player.findItem(part.type, GameMidlet.myPlayer.items);
		if (slot != null && part.id == slot.id) {
			Main.MainCanvas.showMessage("Bạn đang sử dụng loại này.");
			return;
		}
		
		if (GameMidlet.myPlayer.getMoney() < part.price) {
			Main.MainCanvas.showMessage("Bạn không đủ tiền mua.");
			return;
		}
		
		if (GameMidlet.myProfile.level < part.requiredLevel) {
			Main.MainCanvas.showMessage("Bạn chưa đủ cấp độ.");
			return;
		}
		
		// Nothing is sent yet. The purchase runs only if the player confirms through
		// ConfirmAction.
		final int id = part.id;
		final ConfirmAction action = new ConfirmAction(this.shop, id);
		final Vector menus = new Vector();
		menus.addElement(new MenuItem("Có", action));
		menus.addElement(new MenuItem("Không", new CloseAction(this.shop)));
		Main.MainCanvas.dialog.setContent("Bạn có muốn mua không ?", menus);
		Main.MainCanvas.dialog.show();
	}
}
