package Main;

/*
 * Runs the table lobby before a match. initTable stores the room, table, bet and a Vector of
 * PlayerInfo seats, and setSeat and setSeatViews supply Player2 views kept in the same order by
 * index. paint draws each occupied seat with an owner or ready icon. update counts down the shared
 * timers, puts the start key on the fire key for the host and a ready toggle for everyone
 * else, and keeps the host's view in state 2. Calls such as setOwner, setSeatReady, clearSeat and
 * resetBets change the seat list in place, while menu callbacks send requests through ServerSender
 * using static helpers like tryReady and buildMenu.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;
import unnamed.RequestSender2;

public final class GameManager extends BaseScreen implements TextListener {

	private static GameManager instance;
	/**
	 * PlayerInfo per seat, in the same order as seatViews; an id of -1 marks an empty seat, which
	 * drawSeats skips and startGame treats as blocking.
	 */
	public Vector seats;
	public byte roomId;
	public byte tableId;

	private int bet;
	/**
	 * Index of the local player's seat in seats, found by initTable; it stays -1 until then, and
	 * tryReady reads seats at this index.
	 */
	private int mySeatIndex = -1;
	/**
	 * Player id of the table owner, compared with seat ids and with view ids to choose the
	 * owner icon, the raised pose and the start key.
	 */
	private int hostId;
	private int offsetX;
	private MenuItem startButton;
	private MenuItem readyButton;
	MenuItem inviteButton;
	private MenuItem chatButton;
	private static Image[] icons;
	/**
	 * Set to 50 by tryReady when the player becomes ready and decremented once per update; while
	 * it is positive, buildMenu leaves out the ready item and update hides the right key for a
	 * ready seat.
	 */
	private int waitTicks;
	/**
	 * Player2 views in the same order as seats; drawSeats reads both with one index, so this must
	 * hold at least as many elements as seats.
	 */
	private Vector seatViews = new Vector();
	/**
	 * Number of updates left before onText accepts another chat line.
	 */
	private int messageCooldown = 0;

	static {
		// Loads the icons once, when the class is initialized; drawSeats draws slot 6 for the host
		// and slot 5 for ready seats. If a load throws, the trace is printed and every later slot
		// stays null.
		try {
			icons = new Image[7];
			icons[0] = Image.createImage("/r0.png");
			icons[1] = Image.createImage("/r1.png");
			icons[4] = Image.createImage("/r2.png");
			icons[5] = Image.createImage("/ready.png");
			icons[6] = Image.createImage("/owner.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the single shared instance on the first call and returns that same object afterwards.
	 */
	public static GameManager getInstance() {
		return instance == null ? (instance = new GameManager()) : instance;
	}

	/**
	 * Creates the four reusable menu items once; update and buildMenu put these same objects into
	 * the soft keys and menus, so update can change their labels in place.
	 */
	public GameManager() {
		this.inviteButton = new MenuItem("Kết bạn với..", new TableRefreshAction(this));
		this.readyButton = new MenuItem("Sẵn sàng", new TableStartAction(this));
		this.startButton = new MenuItem("Bắt đầu", new RoomCloseAction(this));
		this.chatButton = new MenuItem("Tin nhắn", new RoomLeaveAction(this));
	}

	/**
	 * Must run before paint, update or any seat call, since all of them read seats. The owner is
	 * set before the seat search, so the host's seat is already marked ready.
	 */
	public final void initTable(byte roomId, byte tableId, int ownerId, int bet, Vector seats) {
		this.roomId = roomId;
		this.tableId = tableId;
		this.bet = bet;
		this.seats = seats;
		this.setOwner(ownerId);

		// Stops at the first seat whose id matches the local player; if none matches, mySeatIndex
		// keeps its earlier value.
		for (int i = 0; i < seats.size(); ++i) {
			if (((PlayerInfo) seats.elementAt(i)).id == GameMidlet.player.id) {
				this.mySeatIndex = i;
				break;
			}
		}

		this.leftCommand = new MenuItem("Menu", new RoomDisbandAction(this));
	}

	public static void showNotice(int playerId, String text) {
		PopupBox box = new PopupBox();
		box.setText(text);
		box.show(100, playerId);
	}

	protected final void openChat() {
		GameCanvas.chatPanel.setPanel(this);
	}

	/**
	 * Offers one entry per view whose id is neither the local player's id nor -1, with the
	 * Player2 bound to its callback.
	 */
	protected final void showSeatMenu() {
		Vector options = new Vector();

		for (int i = 0; i < this.seatViews.size(); ++i) {
			Player2 sprite = (Player2) this.seatViews.elementAt(i);
			if (sprite.id != GameMidlet.player.id && sprite.id != -1) {
				options.addElement(new MenuItem(sprite.label, new SelectRecordAction(this, sprite)));
			}
		}

		GameCanvas.menu.open(options, 0);
	}

	/**
	 * Sends one request for each seat whose id differs from the local player's, carrying the room,
	 * the table and that seat id.
	 */
	protected final void kickOthers() {
		for (int i = 0; i < this.seats.size(); ++i) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			if (seat.id != GameMidlet.player.id) {
				ServerSender.getInstance().sendKick(this.roomId, this.tableId, seat.id);
			}
		}

	}

	protected final void showBetInput() {
		GameCanvas.inputDialog.setMessage("Số tiền cược", new DepositAction(this), new CloseRoomAction(this), 1);
		GameCanvas.activeOverlay = GameCanvas.inputDialog;
	}

	/**
	 * Returns without a message while any seat is empty or another player is not ready; the local
	 * player's own flag is not checked. It then refuses locally when the bet exceeds the score,
	 * for example bet 500 against score 400, and only otherwise shows a wait message and sends the
	 * signal.
	 */
	protected final void startGame() {
		for (int i = 0; i < this.seats.size(); ++i) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			if ((seat.id != GameMidlet.player.id && !seat.ready)
					|| seat.id == -1) {
				return;
			}
		}

		if (this.bet > GameMidlet.player.money) {
			GameCanvas.showMessageFlagged("Bạn không thể bắt đầu do không đủ tiền cược.", false);
			return;
		}

		GameCanvas.showWaitMessage("Đang bắt đầu");
		ServerSender.getInstance().sendStart(this.roomId, this.tableId);
	}

	protected final void leaveTable() {
		GameCanvas.showWaitMessage("Đang rời bàn...");
		TableSelectScreen.getInstance().slideIn();
		ServerSender.getInstance().sendLeaveTable(this.roomId, this.tableId);
		RequestSender2.getInstance().requestTables(this.roomId);
	}

	/**
	 * The room and table labels are placed at the screen centre plus the camera offset. After
	 * drawSeats the translation goes back to the origin and the clip back to the full screen, so
	 * super.paint draws in screen coordinates.
	 */
	public final void paint(Graphics g) {
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		GameCanvas.gameMap.paintTerrain(g);

		FontManager.primary.drawString(g, "P: " + this.roomId + " - B: " + this.tableId,
				CameraController.offsetX + GameCanvas.screenCenterX,
				CameraController.offsetY + GameCanvas.screenCenterY, 2);
		FontManager.secondary.drawString(g, this.bet + "$", CameraController.offsetX + GameCanvas.screenCenterX,
				CameraController.offsetY + GameCanvas.screenCenterY + 12, 2);

		drawSeats(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		super.paint(g);
	}

	/**
	 * Both branches draw only occupied seats, so the local seat looks like any other. The owner
	 * icon wins over the ready icon and is centred 60 pixels above the view; anchor 3 is
	 * Graphics.HCENTER | Graphics.VCENTER.
	 */
	private void drawSeats(Graphics g) {
		for (int i = 0; i < seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) seats.elementAt(i);
			Player2 seatView = (Player2) seatViews.elementAt(i);

			if (GameMidlet.player.id == seat.id) {
				if (seat.id != -1) {
					seatView.paint(g);
					if (seat.id == hostId) {
						g.drawImage(icons[6], seatView.posX, seatView.posY - 60, 3);
					} else if (seat.ready) {
						g.drawImage(icons[5], seatView.posX, seatView.posY - 60, 3);
					}
				}
			} else if (seat.id != -1) {
				seatView.paint(g);
				if (seat.id == this.hostId) {
					g.drawImage(icons[6], seatView.posX, seatView.posY - 60, 3);
				} else if (seat.ready) {
					g.drawImage(icons[5], seatView.posX, seatView.posY - 60, 3);
				}
			}
		}
	}

	public final void handleKeys() {
		super.handleKeys();
	}

	/**
	 * index must be valid in seats, seatViews, spawnPoints and cornerPoints, or Vector throws
	 * ArrayIndexOutOfBoundsException. The view is placed at the corner point, while lastX and
	 * lastY hold the spawn point.
	 */
	public final void setSeat(int index, PlayerInfo info, Player2 view) {
		this.seats.setElementAt(info, index);
		Point3 spawn = (Point3) GameMap.spawnPoints.elementAt(index);
		Point3 corner = (Point3) GameMap.cornerPoints.elementAt(index);
		view.posX = corner.col;
		view.posY = corner.row;
		view.lastX = spawn.col;
		view.lastY = spawn.row;
		this.seatViews.setElementAt(view, index);
	}

	public final void onShow() {
		super.onShow();
	}

	/**
	 * Puts every view back to state 0 with no bounce, the same pair that setSeatReady uses for a
	 * seat that is not ready.
	 */
	public final void resetSeats() {
		for (int i = 0; i < this.seatViews.size(); ++i) {
			Player2 view = (Player2) this.seatViews.elementAt(i);
			view.bounceOffset = 0;
			view.setState(0);
		}

	}

	/**
	 * Loads scene 17 and centres the camera on the map. For example, 20 rows of 16-pixel tiles on
	 * a 208-pixel-high screen give targetY = 160 - 104 = 56. Offsets are set equal to their
	 * targets, so the camera starts at its goal.
	 */
	public final void layoutSeats() {
		GameCanvas.gameMap.loadMap(17);
		CameraController.targetY = GameMap.mapRows * GameMap.tileSize / 2 - GameCanvas.screenHeight / 2;
		CameraController.offsetX = CameraController.targetX = GameMap.mapCols * GameMap.tileSize / 2
				- GameCanvas.screenWidth / 2;
		CameraController.offsetY = CameraController.targetY;

		for (int i = 0; i < this.seatViews.size(); ++i) {
			Player2 view = (Player2) this.seatViews.elementAt(i);
			Point3 spawn = (Point3) GameMap.spawnPoints.elementAt(i);
			// The view matching the local player's sprite goes to its corner point; other occupied
			// views stand at their spawn point with last equal to current.
			if (view.id == GameMidlet.myPlayer.id) {
				Point3 corner = (Point3) GameMap.cornerPoints.elementAt(i);
				view.posX = corner.col;
				view.posY = corner.row;
				view.lastX = spawn.col;
				view.lastY = spawn.row;
			} else if (view.id != -1) {
				view.posX = spawn.col;
				view.posY = spawn.row;
				view.lastX = view.posX;
				view.lastY = view.posY;
				int viewId = view.id;
				int seatIndex = 0;

				// Find the seat of this player among the four seats
				while (true) {
					// Only the first four seats are searched, so seats must hold at least four
					// elements here; -1 means the id was not found.
					if (seatIndex >= 4) {
						seatIndex = -1;
						break;
					}

					if (((PlayerInfo) this.seats.elementAt(seatIndex)).id == viewId) {
						break;
					}

					++seatIndex;
				}

				// An id that was not found falls back to a new PlayerInfo instead of reading seats
				// at -1.
				PlayerInfo seatInfo = seatIndex == -1 ? new PlayerInfo()
						: (PlayerInfo) this.seats.elementAt(seatIndex);
				// Host or ready views get the raised pose, bounceOffset -8 and state 2; even
				// indexes face 0 and odd ones face Player2.DIR_RIGHT.
				if (view.id == this.hostId || seatInfo.ready) {
					view.bounceOffset = -8;
					view.setState(2);
					if (i % 2 == 0) {
						view.facing = 0;
					} else {
						view.facing = Player2.DIR_RIGHT;
					}
				}
			}
		}

	}

	/**
	 * Every seat holding playerId is emptied in place, so the other seats keep their indexes.
	 */
	public final void clearSeat(int playerId) {
		for (int i = 0; i < this.seats.size(); ++i) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			if (seat.id == playerId) {
				seat.id = -1;
			}
		}

	}

	/**
	 * The owner's seat becomes ready, which also gives that view the raised pose in layoutSeats.
	 */
	public final void setOwner(int ownerId) {
		this.hostId = ownerId;

		for (int i = 0; i < this.seats.size(); ++i) {
			PlayerInfo seat;
			if ((seat = (PlayerInfo) this.seats.elementAt(i)).id == this.hostId) {
				seat.ready = true;
			}
		}

	}

	/**
	 * The view is looked up by the player id, because findSeatView compares it with id. Ready
	 * gives bounceOffset -8 and state 2; not ready gives 0 and state 0.
	 */
	public final void setSeatReady(int playerId, boolean ready) {
		for (int i = 0; i < this.seats.size(); ++i) {
			PlayerInfo seat;
			if ((seat = (PlayerInfo) this.seats.elementAt(i)).id == playerId) {
				seat.ready = ready;
				Player2 view = this.findSeatView(playerId);
				if (ready) {
					view.bounceOffset = -8;
					view.setState(2);
				} else {
					view.bounceOffset = 0;
					view.setState(0);
				}
			}
		}

	}

	/**
	 * Linear search that returns the first view with this id, or null.
	 */
	private Player2 findSeatView(int mapId) {
		for (int i = 0; i < this.seatViews.size(); ++i) {
			Player2 view;
			if ((view = (Player2) this.seatViews.elementAt(i)).id == mapId) {
				return view;
			}
		}

		return null;
	}

	public final void update() {
		if (this.waitTicks > 0) {
			--this.waitTicks;
		}

		if (this.messageCooldown > 0) {
			--this.messageCooldown;
		}

		// Halve the offsetX towards zero each frame
		if (this.offsetX != 0) {
			this.offsetX += -this.offsetX >> 1;
		}

		// Negative values stall: -1 gives (1 >> 1) = 0, so it would stay -1, and it is reset here.
		// Positive values reach zero, for example 10, 5, 2, 1, 0.
		if (this.offsetX == -1) {
			this.offsetX = 0;
		}

		// The host always gets the start key. Only while the first two seats are filled and the
		// other one is ready does it switch to the marked label, on frames where frameCounter % 10
		// is 6 to 9, which is 4 of every 10.
		if (this.hostId == GameMidlet.player.id) {
			this.middleCommand = this.startButton;
			this.startButton.label = "Bắt đầu";
			boolean canStart = true;

			for (int i = 0; i < 2; i++) {
				PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
				if (seat.id == -1) {
					canStart = false;
				} else if (seat.id != GameMidlet.player.id && !seat.ready) {
					canStart = false;
				}
			}

			if (canStart && GameCanvas.frameCounter % 10 > 5) {
				this.startButton.label = "#Bắt đầu$";
			}
		} else {
			this.middleCommand = this.readyButton;
			this.readyButton.label = "Sẵn sàng";

			// A player who is not ready sees the ready label blink the same way. Once ready, the
			// player sees the other label, and the key is removed while waitTicks runs, so the
			// toggle cannot be sent again at once.
			for (int i = 0; i < 2; i++) {
				PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
				if (seat.id == GameMidlet.player.id) {
					if (!seat.ready) {
						if (GameCanvas.frameCounter % 10 > 5) {
							this.readyButton.label = "#Sẵn sàng$";
						}
					} else {
						this.readyButton.label = "Không s.sàng";
						if (this.waitTicks > 0) {
							this.middleCommand = null;
						}
					}
				}
			}
		}

		this.rightCommand = null;
		CameraController.getInstance().easeCamera();

		// A host view that has dropped to state 0, for example after resetSeats, is raised again
		// here on every tick.
		for (int i = 0; i < this.seatViews.size(); ++i) {
			Player2 view;
			(view = (Player2) this.seatViews.elementAt(i)).tick();
			if (view.id == this.hostId && view.state == 0) {
				view.setState(2);
				view.bounceOffset = -8;
			}
		}

	}

	public final void onKey(int key) {
		ChatPanel.getInstance().open(key, this);
	}

	/**
	 * Clears every ready flag, the host's included, until setOwner marks it again.
	 */
	public final void resetBets(int bet) {
		this.bet = bet;

		for (int i = 0; i < this.seats.size(); ++i) {
			((PlayerInfo) this.seats.elementAt(i)).ready = false;
		}

	}

	public final void clearReady() {
		for (int i = 0; i < this.seats.size(); ++i) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			seat.ready = false;
		}

	}

	public static void showAlert(String text) {
		PopupBox box = new PopupBox();
		box.setText(text);
		box.show(30, -1);
	}

	/**
	 * Drops the text during the cooldown or when it is blank after trimming. Otherwise it shows
	 * the text above the local seat first, then sends it, and blocks further lines for 50 updates.
	 */
	public final void onText(String text) {
		if (this.messageCooldown != 0) {
			return;
		}

		if (text.trim().equals("")) {
			return;
		}

		showNotice(GameMidlet.player.id, text);
		ServerSender.getInstance().sendTableChat(this.roomId, this.tableId, text);
		this.messageCooldown = 50;
	}

	/**
	 * The given Vector becomes the view list itself, in seat order. The view of the local player's
	 * sprite gets that sprite's items reference, and every view starts facing 0 in state 2 with
	 * its animation row matching.
	 */
	public final void setSeatViews(Vector views) {
		this.seatViews.removeAllElements();
		this.seatViews = views;

		for (int i = 0; i < views.size(); ++i) {
			Player2 view;
			if ((view = (Player2) views.elementAt(i)).id == GameMidlet.myPlayer.id) {
				view.items = GameMidlet.myPlayer.items;
			}

			view.facing = 0;
			view.setState(2);
			view.setAnimRow(view.state);
		}

	}

	/**
	 * Acts only when the local view is missing or not in state 1, and toggles the flag of the seat
	 * at mySeatIndex. Becoming ready needs a score of at least the bet (score 300 against bet 500
	 * shows a refusal and sends nothing) and starts the 50-tick wait; unreadying skips both.
	 */
	static void tryReady(GameManager manager) {
		Player2 view;
		if ((view = manager.findSeatView(GameMidlet.myPlayer.id)) == null || view.state != 1) {
			boolean becomeReady = !((PlayerInfo) manager.seats.elementAt(manager.mySeatIndex)).ready;
			if (becomeReady) {
				if (GameMidlet.player.money < manager.bet) {
					GameCanvas.showMessageFlagged("Bạn không thể sẵn sàng do không đủ tiền cược", false);
					return;
				}

				manager.waitTicks = 50;
			}

			GameCanvas.showWaitMessage("Đang sẵn sàng");
			ServerSender.getInstance().sendReady(manager.roomId, manager.tableId, becomeReady);
		}

	}

	/**
	 * The host gets start, kick, bet and password, and everyone else gets the ready item only
	 * after waitTicks reaches 0. The invite item is added once for each other occupied seat, and
	 * message and leave always come last.
	 */
	static void buildMenu(GameManager manager) {
		MenuItem betItem = new MenuItem("Đặt cược", new RoomResetAction(manager));
		MenuItem passwordItem = new MenuItem("Đặt mật khẩu", new TableCloseAction(manager));
		MenuItem leaveItem = new MenuItem("Rời bàn", new TableExitAction(manager));
		MenuItem kickItem = new MenuItem("Kick..", new TableGameAction(manager));
		Vector items = new Vector();
		if (manager.hostId == GameMidlet.player.id) {
			items.addElement(manager.startButton);
			items.addElement(kickItem);
			items.addElement(betItem);
			items.addElement(passwordItem);
		} else if (manager.waitTicks == 0) {
			items.addElement(manager.readyButton);
		}

		for (int i = 0; i < manager.seats.size(); ++i) {
			PlayerInfo seat;
			if ((seat = (PlayerInfo) manager.seats.elementAt(i)).id != GameMidlet.player.id && seat.id != -1) {
				items.addElement(manager.inviteButton);
			}
		}

		items.addElement(manager.chatButton);
		items.addElement(leaveItem);
		GameCanvas.menu.open(items, 0);
	}

	/**
	 * Turns the current tab into an input prompt with the password callbacks and makes it the
	 * active overlay, as showBetInput does for the bet.
	 */
	static void showPasswordInput(GameManager manager) {
		GameCanvas.inputDialog.setMessage("Đặt mật khẩu", new SetPasswordAction2(manager), new CloseHelpAction(manager), 3);
		GameCanvas.activeOverlay = GameCanvas.inputDialog;
	}

}
