package Main;

/*
 * Runs a shop screen in three modes chosen by setMode. Modes 0 and 1 show one filtered inventory
 * through a GridMenu panel, while mode 2 splits entries by category value into three tab lists
 * browsed with keys. Both paths end in applySelectedItem, which writes the chosen entry into a
 * preview PlayerSlot copied from the player's items, replacing the slot with the same category value.
 * buyItem applies a server result to both the real items and the preview. setMode must run before
 * openBuyMenu, update or paint, since they read the lists and preview it builds.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class ShopScreen2 extends BaseScreen {

	/**
	 * 0, 1 or 2; picks the scene that onShow loads and the entry layer that setMode keeps.
	 */
	private int mode = 0;
	/**
	 * The current positions in hairList, eyesList and faceList belong to tabs 0, 1 and 2; tabIndex
	 * picks which one the keys move.
	 */
	public int hairIndex = 0;
	public int eyesIndex = 0;
	public int tabIndex = 0;
	public int faceIndex = 0;
	public Vector inventory = new Vector();
	public Vector hairList = new Vector();
	public Vector eyesList = new Vector();
	public Vector faceList = new Vector();
	private int savedOffsetY;
	private int rowSpacing = 30;
	private int scrollTicks;
	private int scrollOffset;
	public MenuItem buyButton;

	private MenuItem closeButton;
	private MenuItem confirmButton;
	private boolean leaving;
	/**
	 * Preview built by setMode from copies, so edits here leave GameMidlet.myPlayer.items untouched;
	 * only buyItem changes the real items.
	 */
	private PlayerSlot preview;
	/**
	 * True in mode 2 after openBuyMenu; switches key handling, update and paint to the three-tab
	 * picker.
	 */
	boolean active = false;
	private int animTick = 0;

	/**
	 * Loads scene 13, 15 or 16 for modes 0, 1 and 2; any other mode loads nothing after the
	 * objects are cleared.
	 */
	public final void onShow() {
		GameMap.clearObjects();
		if (this.mode == 0) {
			GameCanvas.gameMap.loadMap(13);
		} else if (this.mode == 1) {
			GameCanvas.gameMap.loadMap(15);
		} else if (this.mode == 2) {
			GameCanvas.gameMap.loadMap(16);
		}

		GameMidlet.myPlayer.setEmotion(0);
		this.leftCommand = GameCanvas.parkScreen.menuCommand;
		GameCanvas.closeDialog();
		super.onShow();
	}

	/**
	 * The shared instance is kept in GameCanvas.shopScreen and created on first use.
	 */
	public static ShopScreen2 getInstance() {
		return GameCanvas.shopScreen == null ? (GameCanvas.shopScreen = new ShopScreen2()) : GameCanvas.shopScreen;
	}

	public ShopScreen2() {
		new Random();
		this.buyButton = new MenuItem("Mua", new BuyItemAction2(this));
		this.closeButton = new MenuItem("Đóng", new RefreshShopAction(this));
		this.confirmButton = new MenuItem("Chọn", new ShopInfoAction(this));
	}

	protected final void onResume() {
		GameCanvas.closeDialog();
		this.applySelectedItem();
	}

	/**
	 * Undoes openBuyMenu: restores the default left command, drops the other keys, turns the
	 * picker off and sets the player sprite from -1 back to state 0.
	 */
	public final void onExit() {
		GridMenu.closePurchase();
		this.leftCommand = GameCanvas.parkScreen.menuCommand;
		this.rightCommand = null;
		this.middleCommand = null;
		this.active = false;
		GameMidlet.myPlayer.setState(0);
	}

	public final void setMode(int mode, int team) {
		this.mode = mode;
		this.animTick = 0;
		if (this.inventory != null) {
			this.inventory.removeAllElements();
		}

		this.eyesList.removeAllElements();
		this.hairList.removeAllElements();
		this.faceList.removeAllElements();
		// The lists are built anew, so the picker starts again at the first entry of each.
		this.hairIndex = 0;
		this.eyesIndex = 0;
		this.faceIndex = 0;

		for (int i = 0; i < GameCanvas.dataStore.avatars.length; ++i) {
			SeatInfo entry;
			// Only entries with a price above 0 whose gender matches, or is 0, are considered.
			if ((entry = GameCanvas.dataStore.avatars[i]).price > 0) {
				if (team == entry.gender || entry.gender == 0) {
					if (mode == 0 && entry.layer == 1) {
						this.inventory.addElement(entry);
					} else if (mode == 1 && entry.layer == 3) {
						this.inventory.addElement(entry);
					} else if (mode == 2 && entry.layer == 2) {
						if (entry.category == 50) {
							this.hairList.addElement(entry);
						}

						if (entry.category == 40) {
							this.eyesList.addElement(entry);
						}
					}

					// Entries with category 30 go to faceList in every mode, whatever their layer.
					if (entry.category == 30) {
						this.faceList.addElement(entry);
					}
				}
			}
		}

		sortByPrice(this.inventory);
		sortByPrice(this.eyesList);
		sortByPrice(this.hairList);
		sortByPrice(this.faceList);
		this.preview = new PlayerSlot();
		this.preview.items = new Vector();

		// Preview starts with a copy of the player's current items
		for (int i = 0; i < GameMidlet.myPlayer.items.size(); ++i) {
			ItemSlot copy;
			(copy = new ItemSlot()).itemId = ((ItemSlot) GameMidlet.myPlayer.items.elementAt(i)).itemId;
			this.preview.items.addElement(copy);
		}

		this.preview.facing = Player2.DIR_RIGHT;
		// Records the camera's vertical offset and resets the leave flag and scroll counters for
		// this visit.
		this.savedOffsetY = CameraController.offsetY;
		this.leaving = false;
		this.scrollTicks = 0;
		this.scrollOffset = 0;
	}

	/**
	 * In-place selection sort by price, ascending, which swaps whenever a smaller entry turns up.
	 * For example, [30,10,20] becomes [10,30,20] and then [10,20,30]. With fewer than two elements
	 * the outer loop never runs, and the same Vector is returned.
	 */
	private static Vector sortByPrice(Vector list) {
		for (int i = 0; i < list.size() - 1; ++i) {
			SeatInfo lowest = (SeatInfo) list.elementAt(i);

			for (int j = i + 1; j < list.size(); ++j) {
				SeatInfo other;
				if ((other = (SeatInfo) list.elementAt(j)).price < lowest.price) {
					list.setElementAt(other, i);
					list.setElementAt(lowest, j);
					lowest = other;
				}
			}
		}

		return list;
	}

	/**
	 * An id of -1 means the trade failed. Otherwise money is the new balance, stored both as the
	 * score and in myPlayer.money, which paint shows.
	 */
	public final void buyItem(short itemId, int money) {
		if (itemId == -1) {
			GameCanvas.showMessage("Không giao dich được ?");
		} else {
			SeatInfo part = GameCanvas.dataStore.avatars[itemId];
			System.out.println("on buy item: " + itemId + "  " + money);
			GameMidlet.player.money = money;
			GameMidlet.myPlayer.money = money;

			// Replaces the player's item with the same category value and plays the jump with
			// emotion 11; reaching the last item without a match appends and sorts. An empty
			// item list first takes the item as its only one, which the loop then finds.
			if (GameMidlet.myPlayer.items.isEmpty()) {
				ItemSlot first;
				(first = new ItemSlot()).itemId = itemId;
				GameMidlet.myPlayer.items.addElement(first);
			}
			for (int i = 0; i < GameMidlet.myPlayer.items.size(); ++i) {
				ItemSlot itemSlot = (ItemSlot) GameMidlet.myPlayer.items.elementAt(i);
				int category = GameCanvas.dataStore.avatars[itemSlot.itemId].category;
				if (part.category == category) {
					itemSlot.itemId = itemId;
					GameMidlet.myPlayer.emotion = 11;
					GameMidlet.myPlayer.jump();
					break;
				}

				if (i == GameMidlet.myPlayer.items.size() - 1) {
					ItemSlot added;
					(added = new ItemSlot()).itemId = itemId;
					GameMidlet.myPlayer.items.addElement(added);
					GameMidlet.myPlayer.sortItems();
					break;
				}
			}

			int found = 0;

			// The preview follows the same replace-or-append rule without sorting.
			for (int i = 0; i < this.preview.items.size(); ++i) {
				ItemSlot itemSlot = (ItemSlot) this.preview.items.elementAt(i);
				int category = GameCanvas.dataStore.avatars[itemSlot.itemId].category;
				if (part.category == category) {
					itemSlot.itemId = itemId;
					found = 1;
					break;
				}
			}

			if (found == 0) {
				ItemSlot added;
				(added = new ItemSlot()).itemId = itemId;
				this.preview.items.addElement(added);
			}
		}
	}

	public final void onExitConfirm() {
		Vector options;
		(options = new Vector()).addElement(new MenuItem("Có", new ExitNotifyAction(this)));
		options.addElement(new MenuItem("Không", new DismissNotifyAction(this)));
		GameCanvas.showOptions("Bạn có muốn thoát không ?", options);
	}

	/**
	 * While the picker is active, the preview is refreshed every frame, so it follows each key
	 * step.
	 */
	public final void update() {
		GameCanvas.gameMap.update();
		if (this.active) {
			this.applySelectedItem();
		}
	}

	public final void handleKeys() {
		GameMidlet.myPlayer.handleInput();
		if (this.active) {
			// Keys 2 and 8 cycle tabIndex through 0 to 2, and keys 4 and 6 step the current tab's
			// index with wraparound. Each flag is cleared on use, so a held key moves only one
			// step.
			if (GameCanvas.keysHeld[2]) {
				GameCanvas.keysHeld[2] = false;
				--this.tabIndex;
				if (this.tabIndex < 0) {
					this.tabIndex = 2;
				}
			} else if (GameCanvas.keysHeld[4]) {
				GameCanvas.keysHeld[4] = false;
				if (this.tabIndex == 0) {
					--this.hairIndex;
					if (this.hairIndex < 0) {
						this.hairIndex = this.hairList.size() - 1;
					}
				} else if (this.tabIndex == 1) {
					--this.eyesIndex;
					if (this.eyesIndex < 0) {
						this.eyesIndex = this.eyesList.size() - 1;
					}
				} else {
					--this.faceIndex;
					if (this.faceIndex < 0) {
						this.faceIndex = this.faceList.size() - 1;
					}
				}
			} else if (GameCanvas.keysHeld[6]) {
				GameCanvas.keysHeld[6] = false;
				if (this.tabIndex == 0) {
					++this.hairIndex;
					if (this.hairIndex > this.hairList.size() - 1) {
						this.hairIndex = 0;
					}
				} else if (this.tabIndex == 1) {
					++this.eyesIndex;
					if (this.eyesIndex > this.eyesList.size() - 1) {
						this.eyesIndex = 0;
					}
				} else {
					++this.faceIndex;
					if (this.faceIndex > this.faceList.size() - 1) {
						this.faceIndex = 0;
					}
				}
			} else if (GameCanvas.keysHeld[8]) {
				++this.tabIndex;
				if (this.tabIndex > 2) {
					this.tabIndex = 0;
				}

				GameCanvas.keysHeld[8] = false;
			}
		}

		super.handleKeys();
	}

	private void applySelectedItem() {
		// Outside the picker, the entry comes from the GridMenu selection, which is ignored when
		// it lies past the inventory; the entry's id becomes the item id.
		if (!this.active) {
			int selected;
			if ((selected = GridMenu.getSelectedIndex()) >= this.inventory.size()) {
				return;
			}

			SeatInfo entry;
			ItemSlot slot;
			if ((slot = Player2.findItemByType((entry = (SeatInfo) this.inventory.elementAt(selected)).category,
					this.preview.items)) != null) {
				slot.itemId = entry.id;
				return;
			}

			ItemSlot added;
			(added = new ItemSlot()).itemId = entry.id;
			this.preview.items.addElement(added);
			return;
		}

		SeatInfo entry;
		if (this.tabIndex == 0) {
			entry = (SeatInfo) this.hairList.elementAt(this.hairIndex);
		} else if (this.tabIndex == 1) {
			entry = (SeatInfo) this.eyesList.elementAt(this.eyesIndex);
		} else {
			entry = (SeatInfo) this.faceList.elementAt(this.faceIndex);
		}
		// Player2.findItemByType finds the preview slot with the same category value; it is
		// overwritten if present, otherwise a new slot is appended.
		ItemSlot slot;
		if ((slot = Player2.findItemByType(entry.category,
				this.preview.items)) != null) {
			slot.itemId = entry.id;
			return;
		}

		ItemSlot added;
		(added = new ItemSlot()).itemId = entry.id;
		this.preview.items.addElement(added);
	}

	/**
	 * Puts the player sprite in state -1 and sets the confirm and close keys. Mode 2 just turns on
	 * the picker, while other modes open an InventoryPanel sized to the inventory.
	 */
	public final void openBuyMenu() {
		GameMidlet.myPlayer.setState(-1);
		this.leftCommand = null;
		this.middleCommand = confirmButton;
		this.rightCommand = closeButton;
		if (this.mode == 2) {
			this.active = true;
			return;
		}

		GridMenu.setTab(0, "Mua đồ");
		GridMenu.instance = new InventoryPanel(this, this.inventory.size(), 24, 1, 131, 154);
	}

	public final void paint(Graphics g) {
		GameCanvas.gameMap.paintTerrain(g);
		GameCanvas.gameMap.drawEntities(g);
		GameCanvas.gameMap.drawLoadingIcon(g);
		if (this.active) {
			GridMenu.drawPanel(g, "Thẩm mỹ viện", 0, 1, GameCanvas.screenCenterX - 60,
					GameCanvas.screenCenterY - 70, 120, 140, 80, 20);
			this.preview.draw(g, GameCanvas.screenCenterX - 5, GameCanvas.screenCenterY - 6);
			// animTick runs 0 to 7, so animTick / 4 shifts each arrow by 0 or 1 pixel, and
			// tabIndex moves both arrows down 5 pixels per tab.
			if (this.animTick >= 8) {
				this.animTick = 0;
			}

			GridMenu.arrowUpSprite.drawFrame(0,
					GameCanvas.screenCenterX - 29 + this.animTick / 4,
					GameCanvas.screenCenterY - 40 + this.tabIndex * 5, 4, g);
			GridMenu.arrowUpSprite.drawFrame(0,
					GameCanvas.screenCenterX + 15 - this.animTick / 4,
					GameCanvas.screenCenterY - 40 + this.tabIndex * 5, 7, g);
			this.animTick++;
			// All three lists are read whatever the tab, so each must hold an element at its index
			// while the picker is active.
			SeatInfo hair = (SeatInfo) this.hairList.elementAt(this.hairIndex);
			SeatInfo eyes = (SeatInfo) this.eyesList.elementAt(this.eyesIndex);
			SeatInfo face = (SeatInfo) this.faceList.elementAt(this.faceIndex);
			String levelPrefix = "Cấp độ sử dụng: ";
			String pricePrefix = "Giá: ";
			String title;
			String levelText;
			String priceText;
			// requiredLevel is shown as the required level, and price, the sort key, as the price
			// formatted by Player2.formatThousands.
			if (this.tabIndex == 0) {
				title = "Tóc " + hair.name;
				levelText = String.valueOf(levelPrefix) + hair.requiredLevel;
				priceText = String.valueOf(pricePrefix) + Player2.formatThousands(hair.price);
			} else if (this.tabIndex == 1) {
				title = "Mắt " + eyes.name;
				levelText = String.valueOf(levelPrefix) + eyes.requiredLevel;
				priceText = String.valueOf(pricePrefix) + Player2.formatThousands(eyes.price);
			} else {
				title = "Mặt " + face.name;
				levelText = String.valueOf(levelPrefix) + face.requiredLevel;
				priceText = String.valueOf(pricePrefix) + Player2.formatThousands(face.price);
			}

			FontManager.primary.drawString(g, title, GameCanvas.screenCenterX,
					GameCanvas.screenCenterY - 2, 2);
			FontManager.primary.drawString(g, levelText, GameCanvas.screenCenterX, GameCanvas.screenCenterY + 14, 2);
			FontManager.primary.drawString(g,
					String.valueOf(priceText) + " " + "$", GameCanvas.screenCenterX,
					GameCanvas.screenCenterY + 29, 2);
			FontManager.primary.drawString(g,
					"Tiền: " + Player2.formatThousands(GameMidlet.myPlayer.money) + "$", GameCanvas.screenCenterX,
					GameCanvas.screenCenterY + 44, 2);
		}

		super.paint(g);
	}

	public static PlayerSlot getPreview(ShopScreen2 screen) {
		return screen.preview;
	}

}
