package Main;

/*
 * The friend list and the two top lists ("Top cao thủ", "Top đại gia"), one paged list of
 * PlayerSlot rows drawn over the screen it was opened from, which keeps running underneath until
 * "Đóng" shows it again. openFriends, openStrongest and openRichest open the friends, the strongest and the richest.
 * friendList holds the friends; it stays null until the server's list has arrived (op -18), and
 * addFriend appends a friend accepted after that. The top lists come from the server a page at a
 * time (op 30 / 31 with the page number) into dataStore.rankList; the friends are paged here. Up and
 * down move the cursor on the page, left and right turn the page, and "Chọn" opens the menu: for a
 * friend, visit the farm, chat or remove, then the pages.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.MenuItem;
import unnamed.RequestSender;
import unnamed.RequestSender2;

public final class FriendListScreen extends BaseScreen {
	private static final int PAGE = 10;
	private static String[] titles = { "Bạn bè", "Top cao thủ", "Top đại gia" };
	public static Vector friendList;
	/**
	 * 0 friends, 1 strongest, 2 richest.
	 */
	private int mode;
	private int page;
	/**
	 * Index in the list shown of the row under the cursor.
	 */
	int cursor;
	/**
	 * Leaves the list for the screen it was opened from.
	 */
	Callback closeAction = new FriendResetAction(this);
	private BaseScreen parent;

	public FriendListScreen() {
		middleCommand = new MenuItem("Chọn", new FriendMenuAction(this));
		rightCommand = new MenuItem("Đóng", closeAction);
	}

	public static void addFriend(PlayerSlot friend) {
		friendList.addElement(friend);
	}

	public static void close(FriendListScreen screen) {
		screen.parent.onShow();
	}

	public final void openFriends() {
		open(0);
	}

	public final void openStrongest() {
		open(1);
	}

	public final void openRichest() {
		open(2);
	}

	private void open(int mode) {
		this.mode = mode;
		page = 0;
		cursor = 0;
		if (GameCanvas.currentScene != this) {
			parent = GameCanvas.currentScene;
		}
		onShow();
		// The friends are asked for once; a top list is asked for each time.
		if (mode != 0 || friendList == null) {
			request();
		}
	}

	private void request() {
		if (mode == 0) {
			RequestSender2.getInstance().requestFriends();
		} else {
			// The old page is not shown while the new one is on its way.
			GameCanvas.dataStore.rankList = null;
			if (mode == 1) {
				RequestSender2.getInstance().requestStrongest(page);
			} else {
				RequestSender2.getInstance().requestRichest(page);
			}
		}
		GameCanvas.showWaitMessage("Xin chờ..");
	}

	private Vector list() {
		return mode == 0 ? friendList : GameCanvas.dataStore.rankList;
	}

	/**
	 * Index of the page's first row in the list shown: a top list holds just the page.
	 */
	private int first() {
		return mode == 0 ? page * PAGE : 0;
	}

	public final void nextPage() {
		Vector list = list();
		// There is a next page when this one is full and, for the friends, more follow.
		if (list == null || list.size() < first() + PAGE + (mode == 0 ? 1 : 0)) {
			return;
		}
		page++;
		turnPage();
	}

	public final void previousPage() {
		if (page > 0) {
			page--;
			turnPage();
		}
	}

	private void turnPage() {
		cursor = first();
		if (mode != 0) {
			request();
		}
	}

	public final void buildMenu() {
		Vector items = new Vector();
		if (mode == 0 && friendList != null && cursor < friendList.size()) {
			items.addElement(new MenuItem("Thăm nông trại", new JoinAction(this)));
			items.addElement(new MenuItem("Nhắn tin", new RefreshAction3(this)));
			items.addElement(new MenuItem("Xóa bạn", new UpdateAction(this)));
		}
		items.addElement(new MenuItem("Trang sau", new BackAction(this)));
		items.addElement(new MenuItem("Trang trước", new OptionAction(this)));
		GameCanvas.menu.open(items, 0);
	}

	public final void openFriend() {
		PlayerSlot friend = (PlayerSlot) friendList.elementAt(cursor);
		GameCanvas.chatPanel.openChat(friend.id, friend.name);
		GameCanvas.chatPanel.setPanel(this);
	}

	public final void removeFriend() {
		RequestSender.getInstance().sendUnfriend(((PlayerSlot) friendList.elementAt(cursor)).id);
		friendList.removeElementAt(cursor);
		// The cursor moves up only when the last friend went.
		if (cursor > 0 && cursor == friendList.size()) {
			cursor--;
		}
		page = cursor / PAGE;
	}

	public final void update() {
		parent.update();
	}

	public final void handleKeys() {
		Vector list = list();
		int end = list == null ? 0 : Math.min(list.size(), first() + PAGE);
		if (GameCanvas.keysHeld[2]) {
			GameCanvas.keysHeld[2] = false;
			if (cursor > first()) {
				cursor--;
			}
		} else if (GameCanvas.keysHeld[8]) {
			GameCanvas.keysHeld[8] = false;
			if (cursor < end - 1) {
				cursor++;
			}
		} else if (GameCanvas.keysHeld[4]) {
			GameCanvas.keysHeld[4] = false;
			previousPage();
		} else if (GameCanvas.keysHeld[6]) {
			GameCanvas.keysHeld[6] = false;
			nextPage();
		}
		super.handleKeys();
	}

	public final void paint(Graphics g) {
		parent.paint(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		GridMenu.drawPanel(g, titles[mode], 0, 1, 20, 20, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 40, 90, 20);
		Vector list = list();
		int y = 45;
		for (int i = first(); list != null && i < list.size() && i < first() + PAGE; i++) {
			PlayerSlot slot = (PlayerSlot) list.elementAt(i);
			if (i == cursor) {
				g.setColor(0xFFFFFF);
				g.fillRect(25, y, GameCanvas.screenWidth - 50, BaseScreen.lineHeight);
			}
			// Rows are numbered across pages: row 3 of page 2 is number 13.
			FontManager.listFont.drawString(g, (page * PAGE + i - first() + 1) + ". " + slot.name, 30, y + 3, 0);
			if (mode != 0) {
				FontManager.listFont.drawString(g, mode == 1 ? "Cấp độ: " + slot.level : slot.totalChips + " xu",
						GameCanvas.screenWidth - 30, y + 3, 1);
			}
			y += BaseScreen.lineHeight;
		}
		super.paint(g);
	}
}
