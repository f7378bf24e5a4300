/*
 * Builds the action grid for the player selected in the world: befriend, gift, fight, kiss, view
 * info and private message, each bound to a command that holds the world. Nothing opens when no
 * player is selected.
 */
package unnamed;

import java.util.Vector;

final class ShowFriendMenuAction implements Action
{
	private World park;
	
	ShowFriendMenuAction(final World park) {
		super();
		this.park = park;
	}
	
	@Override
	public final void run() {
		final World park = this.park;
		if (park.selectedPlayer == null) {
			return;
		}
		final Vector menus = new Vector();
		final MenuItem addFriendItem = Main.MainCanvas.menu.createItem("Kết bạn", new SelectedTargetCommand(park), 11); 
		final MenuItem giftItem = Main.MainCanvas.menu.createItem("Tặng quà", new BuyCommand(park), 12);
		final MenuItem fightItem = Main.MainCanvas.menu.createItem("Đánh nhau", new HitCommand(park), 13);
		final MenuItem kissItem = Main.MainCanvas.menu.createItem("Hôn", new KissCommand(park), 21);
		final MenuItem infoItem = Main.MainCanvas.menu.createItem("Xem thông tin", new ViewInfoCommand(park), 19);
		final MenuItem messageItem = Main.MainCanvas.menu.createItem("Nhắn tin riêng", new PrivateMessageCommand(park), 2);
		// The grid order is not the creation order: fight and message come first, then befriend,
		// gift, kiss and info.
		menus.addElement(fightItem);
		menus.addElement(messageItem);
		menus.addElement(addFriendItem);
		menus.addElement(giftItem);
		menus.addElement(kissItem);
		menus.addElement(infoItem);

		// Six columns match the six items added above.
		Main.MainCanvas.menu.columns = 6;
		Main.MainCanvas.menu.showGrid(menus, 0, 1);
	}
}
