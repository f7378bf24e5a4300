package Main;

/*
 * The food stalls of the park, the ice-cream counter (tile 36) and the bread counter (tile 37).
 * showIceCream or showBread picks the stall, and open lists that stall's foods with their prices
 * over the screen the player stands on. The foods are the item list the server sent with the
 * resources (DataStore.rooms, RoomInfo records); a food's kind names its stall: 0 ice cream, 1
 * bread. onTradeResult takes the server's answer to buying one.
 */
import java.util.Vector;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class ShopScreen {
	private static ShopScreen instance;
	private String title;
	private int kind;

	public static ShopScreen getInstance() {
		if (instance == null) {
			instance = new ShopScreen();
		}
		return instance;
	}

	public final void showIceCream() {
		title = "Quầy bán kem";
		kind = 0;
	}

	public final void showBread() {
		title = "Quầy bán bánh mì";
		kind = 1;
	}

	/**
	 * The list is a dialog, so parent stays the current scene underneath it.
	 */
	public final void open(BaseScreen parent) {
		Vector options = new Vector();
		for (int i = 0; i < GameCanvas.mapScene.rooms.size(); i++) {
			RoomInfo food = (RoomInfo) GameCanvas.mapScene.rooms.elementAt(i);
			if (food.kind == kind) {
				options.addElement(new MenuItem(food.name + ": " + Player2.formatThousands(food.price) + "$",
						new OkAction()));
			}
		}
		GameCanvas.showOptions(title, options);
	}

	/**
	 * The server's answer to buying a food: the food's id, or -1 when the purchase failed, and
	 * the player's money after it. An id that matches no known food changes nothing.
	 */
	public final void onTradeResult(short foodId, int money) {
		GameCanvas.closeDialog();
		if (foodId == -1) {
			GameCanvas.showMessage("Giao dịch không thành công.");
			return;
		}
		for (int i = 0; i < GameCanvas.mapScene.rooms.size(); i++) {
			RoomInfo food = (RoomInfo) GameCanvas.mapScene.rooms.elementAt(i);
			if (food.gridX == foodId) {
				// The money replaces the balance, kept in both places as ParkScreen keeps it.
				GameMidlet.table.spriteId = money;
				GameMidlet.player.score = money;
				GameCanvas.showMessage("Bạn vừa ăn " + food.name + " xong");
				return;
			}
		}
	}
}
