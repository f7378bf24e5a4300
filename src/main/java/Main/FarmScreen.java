package Main;

/*
 * The farm: whose farm is shown (ownerId), its plots (SaveRecord, drawn by MapSprite kinds 100 and
 * up), the cursor over them, the plot tiles of the farm map (plotTiles, filled by
 * GameMap.loadMap from its 142 markers), the storehouse entrance, the tool sprite beside the
 * player (stage and frame) and the images all of these are drawn with. The park's farm doors call
 * the static entries: the gate asks the server for a farm, the neighbours' farm lists the friends
 * whose farms can be visited; on the farm map the shop door lists the seeds and supplies, and the
 * exit door leaves for the city.
 * Entering a farm: once the farm data is synced (ItemDatabase), the player's items arrive
 * (setItems), the farm map is laid out (resetLayout) and shown, and the plots of ownerId are asked
 * for; they arrive in onJoin, which puts a soil and a crop sprite on the map for each open plot. A
 * plot's crop id, minutes grown, bar and harvest percentages, weeds and pests come from the server;
 * its growth stage is worked out here from the crop's growing hours.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MenuItem;
import unnamed.SpriteStrip;

public final class FarmScreen {
	/**
	 * Side of one frame of the tool strip, landImages[0].
	 */
	public static int toolSize = 24;
	/**
	 * The plot popup's status icons: frame 0 pests, frame 1 weeds.
	 */
	public static SpriteStrip soilSprite = new SpriteStrip(Trigonometry.loadImage("/map/farm/soil.png"), 12, 12);
	private static String[] supplyNames = { "Phân bón", "Thuốc trừ sâu", "Thuốc diệt cỏ" };

	public int ownerId = -1;
	public Vector plots = new Vector();
	/**
	 * The player's farm items (Item: kind is the item, id the number held): seeds (kinds up to
	 * 100, a crop id) and supplies (kinds 101 and up, rows of image).
	 */
	public Vector seeds = new Vector();
	public Vector supplies = new Vector();
	/**
	 * Tile (col, row) under the farm cursor.
	 */
	public Point3 cursorPoint = new Point3();
	/**
	 * Pixel position in front of the storehouse door.
	 */
	public Point3 entrancePoint = new Point3();
	/**
	 * Room for every tile of the farm map (map 12, 32 by 10), so any number of 142 markers fits.
	 */
	public Point3[] plotTiles = new Point3[32 * 10];
	/**
	 * -1 while no tool is shown; frame is the row of the tool strip drawn.
	 */
	public int stage = -1;
	public int frame;
	/**
	 * The tool strip, the plot soil, the weeds and the pests.
	 */
	public Image[] landImages = new Image[4];
	/**
	 * Supply icons, one 16 by 16 row per supply, then the seed bag (row 3).
	 */
	public Image itemImage;
	/**
	 * The tool sprite (kind -2), made the first time the tool comes out.
	 */
	public MapSprite toolSprite;
	/**
	 * When land was last bought.
	 */
	public long landBoughtAt;

	public FarmScreen() {
		landImages[0] = Trigonometry.loadImage("/map/farm/tool.png");
		landImages[1] = Trigonometry.loadImage("/map/farm/land.png");
		landImages[2] = Trigonometry.loadImage("/map/farm/grass.png");
		landImages[3] = Trigonometry.loadImage("/map/farm/pest.png");
		itemImage = Trigonometry.loadImage("/map/farm/item.png");
	}

	/**
	 * Records whose farm is wanted and asks the server for the farm handler (10), which then
	 * sends that farm.
	 */
	public static void requestFarmInfo(int ownerId) {
		GameCanvas.farmScreen.ownerId = ownerId;
		ServerRequests.getInstance().requestHandler(10);
	}

	/**
	 * The neighbours' farm: opens the friend list (as the park's "Bạn bè" does), whose "Thăm nông
	 * trại" visits the farm of the friend picked.
	 */
	public static void openNeighbours() {
		GameCanvas.friendListScreen.openFriends();
	}

	/**
	 * The farm shop: lists the seeds, with their growing hours, and then the supplies, with their
	 * prices in xu.
	 */
	public final void openShop() {
		Vector options = new Vector();
		for (int i = 0; i < GameCanvas.farmData.crops.length; i++) {
			PlayerInfo2 crop = GameCanvas.farmData.crops[i];
			options.addElement(new MenuItem(crop.name + " (" + crop.hours + " Giờ): " + crop.price + " xu",
					new OkAction()));
		}
		for (int i = 0; i < GameCanvas.farmData.supplies.length; i++) {
			// Only the first three supplies have a name.
			String name = i < supplyNames.length ? supplyNames[i] : "";
			options.addElement(new MenuItem(name + ": " + GameCanvas.farmData.supplies[i].price + " xu",
					new OkAction()));
		}
		GameCanvas.showOptions("Cửa hàng nông trại", options);
	}

	/**
	 * Leaves the farm for the city: asks the server for the city handler (8), as the town's exit
	 * does.
	 */
	public final void leaveFarm() {
		GameCanvas.parkScreen.middleCommand = null;
		ServerRequests.getInstance().requestHandler(8);
	}

	/**
	 * At the storehouse door: closes the dialog and the menu.
	 */
	public final void closeMenu() {
		GameCanvas.closeDialog();
		GameCanvas.menu.visible = false;
	}

	/**
	 * The plot soil, standing on (x, y) by its bottom-left corner.
	 */
	public final void drawLand(Graphics g, int x, int y) {
		g.drawImage(landImages[1], x, y, Graphics.LEFT | Graphics.BOTTOM);
	}

	/**
	 * Weeds, centred on x and standing on y.
	 */
	public final void drawGrass(Graphics g, int x, int y) {
		g.drawImage(landImages[2], x, y, Graphics.HCENTER | Graphics.BOTTOM);
	}

	/**
	 * Pests, centred on x and standing on y.
	 */
	public final void drawPest(Graphics g, int x, int y) {
		g.drawImage(landImages[3], x, y, Graphics.HCENTER | Graphics.BOTTOM);
	}

	public final void setItems(Vector seeds, Vector produce, Vector supplies) {
		this.seeds = seeds;
		this.supplies = supplies;
		for (int i = 0; i < seeds.size(); i++) {
			Item seed = (Item) seeds.elementAt(i);
			seed.name = GameCanvas.farmData.crops[seed.kind].name;
		}
		for (int i = 0; i < supplies.size(); i++) {
			Item supply = (Item) supplies.elementAt(i);
			supply.name = supplyNames[supply.kind - 101];
		}
	}

	/**
	 * Lays the farm map (map id 11) out afresh, with the tool put away.
	 */
	public final void resetLayout() {
		GameMap.clearObjects();
		GameCanvas.gameMap.loadMap(12);
		stage = -1;
	}

	/**
	 * Shows the farm map on the park screen, with the farm's keys (fire: the plot menu, left: leave),
	 * and asks the server for the plots of ownerId.
	 */
	public final void show() {
		if (GameCanvas.currentScene != GameCanvas.parkScreen) {
			GameCanvas.parkScreen.onShow();
		}
		GameCanvas.parkScreen.leftCommand = new MenuItem("Thoát", new ExitMenuAction(this));
		GameCanvas.parkScreen.middleCommand = new MenuItem("Chọn", new RefreshAction5(this));
		GameCanvas.showWaitMessage("Đang vào nông trại...");
		ServerRequests.getInstance().requestFarm(ownerId);
	}

	/**
	 * The plots of farm owner (-1: no farm, no plots) replace the shown ones, each with its soil
	 * and crop sprites; the tool is put away and the player walks again.
	 */
	public final void onJoin(int owner, Vector slots) {
		plots = slots;
		if (owner != -1) {
			GameCanvas.farmData.lastOwner = owner;
		}
		for (int i = GameMap.mapObjects.size() - 1; i >= 0; i--) {
			MapSprite sprite = (MapSprite) GameMap.mapObjects.elementAt(i);
			if (sprite.kind >= 100 || sprite.kind == -3) {
				GameMap.mapObjects.removeElementAt(i);
			}
		}
		for (int i = 0; i < plots.size(); i++) {
			updateStage((SaveRecord) plots.elementAt(i));
			addPlot(i);
		}
		GameMap.sortByY(GameMap.mapObjects);
		stage = -1;
		GameMidlet.myPlayer.setState(0);
		GameCanvas.closeDialog();
	}

	/**
	 * A purchase from the farm shop: item.id more of item.kind, and the player's money after it.
	 */
	public final void onBuy(Item item, int money) {
		itemOf(item.kind).id += item.id;
		GameMidlet.player.money = money;
		GameMidlet.myPlayer.money = money;
	}

	/**
	 * The player's money after a sale or a purchase of land.
	 */
	public final void updateMoney(int id, int money) {
		GameMidlet.player.money = money;
		GameMidlet.myPlayer.money = money;
	}

	/**
	 * New harvest (kind) and bar (tier) percentages of the plot under the cursor.
	 */
	public final void updateSlot(byte kind, byte tier) {
		int index = indexOfPlot(cursorPoint.col, cursorPoint.row);
		if (index != -1 && index < plots.size()) {
			SaveRecord plot = (SaveRecord) plots.elementAt(index);
			plot.harvestPercent = kind;
			plot.growthPercent = tier;
		}
	}

	/**
	 * Plot index has now grown for minutes.
	 */
	public final void updateGrowth(byte index, short minutes) {
		SaveRecord plot = (SaveRecord) plots.elementAt(index);
		plot.minutesGrown = minutes;
		plot.secondsGrown = 60 * minutes;
		updateStage(plot);
	}

	/**
	 * The server closed the farm: back to the city.
	 */
	public final void finish() {
		GameCanvas.showLoading();
		leaveFarm();
	}

	/**
	 * Farm id has opened plot index: it is shown, still empty, if this is the farm shown.
	 */
	public final void openCell(int id, int index) {
		if (id != ownerId) {
			return;
		}
		while (plots.size() <= index) {
			SaveRecord plot = new SaveRecord();
			plot.id = -1;
			plots.addElement(plot);
			addPlot(plots.size() - 1);
		}
		GameMap.sortByY(GameMap.mapObjects);
	}

	/**
	 * Drops the popups and bubbles left over the scene before the farm is entered again.
	 */
	public final void clearLayers() {
		GameCanvas.layers.removeAllElements();
	}

	/**
	 * Enters a farm again with the farm data already synced: the player's items are asked for,
	 * and their reply lays the farm out and shows it.
	 */
	public final void reload() {
		ServerRequests.getInstance().requestStatus();
	}

	/**
	 * Index of the plot on tile (col, row), open or not, or -1.
	 */
	public final int indexOfPlot(int col, int row) {
		for (int i = 0; i < plotTiles.length; i++) {
			if (plotTiles[i] != null && plotTiles[i].col == col && plotTiles[i].row == row) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The seeds or supplies entry of kind, added with none held if missing.
	 */
	private Item itemOf(int kind) {
		Vector list = kind > 100 ? supplies : seeds;
		for (int i = 0; i < list.size(); i++) {
			if (((Item) list.elementAt(i)).kind == kind) {
				return (Item) list.elementAt(i);
			}
		}
		Item item = new Item();
		item.kind = (byte) kind;
		list.addElement(item);
		return item;
	}

	/**
	 * Growth stage from the minutes grown: stages 0 to 5 over the crop's growing hours, 6 once
	 * grown.
	 */
	private static void updateStage(SaveRecord plot) {
		if (plot.id != -1) {
			int grow = GameCanvas.farmData.crops[plot.id].hours * 60;
			plot.stage = plot.minutesGrown >= grow ? 6 : plot.minutesGrown * 6 / grow;
		}
	}

	/**
	 * The soil and crop sprites of plot index on its 142 tile: the soil covers the tile, the crop
	 * stands in it, so the popup finds it by tile.
	 */
	private void addPlot(int index) {
		Point3 tile = plotTiles[index];
		if (tile != null) {
			int x = tile.col * GameMap.tileSize;
			int y = (tile.row + 1) * GameMap.tileSize;
			GameMap.mapObjects.addElement(new MapSprite(-3, x, y));
			GameMap.mapObjects.addElement(new MapSprite(100 + index, x + GameMap.tileSize / 2, y - 4));
		}
	}

	/**
	 * The plot menu for the tile the player stands on, which the plot popup then describes. On
	 * the player's own farm: the next closed plot can be bought, an empty plot planted with a seed
	 * held, a growing one fertilized and a ripe one harvested, and the produce sold from anywhere.
	 * A friend's farm is only looked at.
	 */
	public final void showPlotMenu() {
		cursorPoint.col = GameMidlet.myPlayer.posX / GameMap.tileSize;
		cursorPoint.row = GameMidlet.myPlayer.posY / GameMap.tileSize;
		if (ownerId != GameMidlet.myPlayer.id) {
			return;
		}
		Vector items = new Vector();
		int index = indexOfPlot(cursorPoint.col, cursorPoint.row);
		if (index != -1 && index == plots.size()) {
			items.addElement(new CoinButton(this, "Mua đất", new BuyLandAction(this)));
		} else if (index != -1 && index < plots.size()) {
			SaveRecord plot = (SaveRecord) plots.elementAt(index);
			if (plot.id == -1) {
				for (int i = 0; i < seeds.size(); i++) {
					Item seed = (Item) seeds.elementAt(i);
					items.addElement(new IconMenuItemC(this, seed.name + " (" + seed.id + ")", new ItemBuyAction(this, seed, i)));
				}
			} else if (plot.stage == 6) {
				items.addElement(new IconMenuItemA(this, "Thu hoạch", new HarvestPlotAction(this)));
			} else {
				items.addElement(new IconMenuItemD(this, "Bón phân", new FertilizeAction(this), 0));
			}
		}
		items.addElement(new IconMenuItemB(this, "Bán nông sản", new HarvestAction(this)));
		GameCanvas.menu.slotCount = 6;
		GameCanvas.menu.openWithIcons(items, 0, 1);
	}

	/**
	 * Asks before opening the closed plots up to index, at 2000 xu each.
	 */
	public final void confirmBuyLand(int index) {
		int count = index + 1 - plots.size();
		Vector options = new Vector();
		options.addElement(new MenuItem("Có", new LandBuyAction(this, count)));
		options.addElement(new MenuItem("Không", new CloseDialogAction(this)));
		GameCanvas.showOptions("Mở thêm " + count + " ô đất với giá " + count * 2000 + " xu ?", options);
	}

	/**
	 * Uses item index (the seeds, then the supplies) on the plot under the cursor.
	 */
	public final void useItemOnPlot(int index) {
		Item item = (Item) (index < seeds.size() ? seeds.elementAt(index) : supplies.elementAt(index - seeds.size()));
		item.id--;
		ServerRequests.getInstance().requestUseItem(indexOfPlot(cursorPoint.col, cursorPoint.row), item.kind);
		showTool(ownerId);
	}

	/**
	 * Harvests the plot under the cursor.
	 */
	public final void harvestPlot() {
		ServerRequests.getInstance().requestHarvestPlot(indexOfPlot(cursorPoint.col, cursorPoint.row));
		showTool(ownerId);
	}

	/**
	 * Asks before leaving the farm.
	 */
	public final void showExitMenu() {
		Vector options = new Vector();
		options.addElement(new MenuItem("Có", new FarmExitAction(this)));
		options.addElement(new MenuItem("Không", new RefreshAction4(this)));
		GameCanvas.showOptions("Bạn có muốn thoát không ?", options);
	}

	/**
	 * Leaves the farm shown for the city.
	 */
	public static void exitFarm() {
		GameCanvas.showLoading();
		GameCanvas.farmScreen.leaveFarm();
	}

	/**
	 * Work on farm ownerId was sent: when it is the farm shown, the tool comes out beside the
	 * player, who stands still until the server's answer lays the plots out again.
	 */
	public static void showTool(int ownerId) {
		if (ownerId == GameCanvas.farmScreen.ownerId) {
			new FarmEffectAction(GameCanvas.farmScreen).execute();
		}
	}

	/**
	 * The supplies held, to use on the plot under the cursor.
	 */
	public static void showSupplies(FarmScreen screen) {
		Vector items = new Vector();
		for (int i = 0; i < screen.supplies.size(); i++) {
			Item supply = (Item) screen.supplies.elementAt(i);
			items.addElement(new IconMenuItemD(screen, supply.name + " (" + supply.id + ")",
					new ItemBuyAction(screen, supply, screen.seeds.size() + i), supply.kind - 101));
		}
		GameCanvas.menu.slotCount = 6;
		GameCanvas.menu.openWithIcons(items, 0, 1);
	}
}
