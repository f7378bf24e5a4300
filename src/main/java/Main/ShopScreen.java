package Main;

/*
 * The food stalls of the park, the ice-cream counter (tile 36) and the bread counter (tile 37).
 * showIceCream or showBread picks the stall, and open shows that stall's foods in a grid over the
 * screen the player stands on, with "Mua" (buy, after a yes/no question) and "Đóng" (back to that
 * screen). The foods are the item list the server sent with the resources (DataStore.foods,
 * RoomInfo records); a food's kind names its stall: 0 ice cream, 1 bread. onTradeResult takes the
 * server's answer to buying one.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class ShopScreen extends BaseScreen {
	private static ShopScreen instance;
	private String title;
	private int kind;
	private BaseScreen parent;
	private Vector items = new Vector();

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

	static Vector getItems(ShopScreen screen) {
		return screen.items;
	}

	static BaseScreen getParent(ShopScreen screen) {
		return screen.parent;
	}

	/**
	 * The grid is drawn by the map of parent, which stays underneath and keeps running.
	 */
	public final void open(BaseScreen parent) {
		this.parent = parent;
		items.removeAllElements();
		for (int i = 0; i < GameCanvas.dataStore.foods.size(); i++) {
			RoomInfo food = (RoomInfo) GameCanvas.dataStore.foods.elementAt(i);
			if (food.stall == kind) {
				items.addElement(food);
			}
		}
		GridMenu.setTab(0, title);
		GridMenu.instance = new ShopItemsPanel2(this, items.size(), 24, 1, 131, 154);
		leftCommand = new MenuItem("Đóng", new ActionConfirm(this));
		middleCommand = new MenuItem("Mua", new ActionRefresh(this));
		onShow();
	}

	public final void onBuy() {
		if (GridMenu.getSelectedIndex() < items.size()) {
			Vector options = new Vector();
			options.addElement(new MenuItem("Có",
					new ActionBuyItem(this, (RoomInfo) items.elementAt(GridMenu.getSelectedIndex()))));
			options.addElement(new MenuItem("Không", new ActionHideScreen(this)));
			GameCanvas.showOptions("Bạn có muốn mua không ?", options);
		}
	}

	public final void update() {
		parent.update();
	}

	public final void paint(Graphics g) {
		parent.paint(g);
		super.paint(g);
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
		for (int i = 0; i < GameCanvas.dataStore.foods.size(); i++) {
			RoomInfo food = (RoomInfo) GameCanvas.dataStore.foods.elementAt(i);
			if (food.id == foodId) {
				// The money replaces the balance, kept in both places as ParkScreen keeps it.
				GameMidlet.myPlayer.money = money;
				GameMidlet.player.money = money;
				GameCanvas.showMessage("Bạn vừa ăn " + food.name + " xong");
				return;
			}
		}
	}
}
