package Main;

/*
 * Drives one four-seat card table screen, from the lobby wait through dealing, turns and results.
 * onJoin must run first: it stores the seats Vector and builds seatOrder, which maps screen
 * positions (0 bottom for the local player, 1 right, 2 top, 3 left) to seat indices. Server
 * callbacks (onGameStart, onTurn, onTurnChanged, setRemaining, onResult, resetPositions) change
 * the shared round state. Each frame, update() eases the played-card pile, runs the turn deadline
 * and picks the soft-key commands. paint() and paintSeat() then draw from that same state, and
 * handleKeys() edits the local hand and selection.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;
import unnamed.RequestSender2;

public final class CardTable extends BaseScreen implements TextListener {
	
	/**
	 * Shared screen object, created lazily by getInstance.
	 */
	private static CardTable instance;

	/**
	 * True between onGameStart and setPlayingFalse or reset; switches input handling, soft keys
	 * and which painting path is used.
	 */
	private boolean playing;
	/**
	 * PlayerInfo objects indexed by table seat; an id of -1 marks an empty seat. It is set by onJoin,
	 * and the seatOrder code assumes it holds at least four entries.
	 */
	public Vector seats;

	public byte roomId;
	public byte tableId;

	/**
	 * Index of the local hand card under the arrow: 2 right after dealing, 0 after the local
	 * player plays, -1 after reset.
	 */
	private int cursorIndex = 2;
	/**
	 * Current drawing position of the played-card pile; update moves it toward targetX/targetY.
	 */
	private int posX;
	private int posY;
	/**
	 * Player id whose turn it is; -1 when no one's turn is tracked locally, which also stops the
	 * timeout from sending a move.
	 */
	int currentTurnId;

	/**
	 * The last play on the table as Card objects, with lastPlayed holding the same values as
	 * bytes. lastPattern is its CardRules class, and -1 means the table is empty so any valid play
	 * is allowed.
	 */
	private Vector tableCards;
	private byte[] lastPlayed;
	private byte lastPattern;
	/**
	 * Cards revealed by setRemaining and drawn in the centre; null from dealing until then.
	 */
	private Vector leftoverCards;
	/**
	 * Screen position to seat index; for example, with the local player in seat 2 of 4 it is
	 * [2,3,0,1].
	 */
	private int[] seatOrder = new int[4];
	/**
	 * Values of the cards currently selected in the local hand, and selectedPattern is their CardRules
	 * class (-1 when they form no valid combination).
	 */
	private byte[] selectedCards;
	private byte selectedPattern;

	/**
	 * Time in milliseconds at which the current turn ends; 0 means no timer. nowMillis is sampled
	 * in update and used by paintSeat for the countdown.
	 */
	private long deadline;
	private long nowMillis;
	private int turnSeconds;
	/**
	 * One Player2 per seat index, matched to seats through id; replaced wholesale by
	 * setSprites.
	 */
	private Vector sprites = new Vector();
	private static Image arrowImage;
	private static Image badgeImage;
	/**
	 * Only slots 0, 1, 4, 5 and 6 are loaded; paintSeat uses 5 for a ready player and 6 for the
	 * table owner.
	 */
	public static Image[] statusImages;

	private MenuItem playButton;

	private MenuItem passButton;

	private MenuItem menuButton;

	private MenuItem continueButton;

	/**
	 * Set by resetPositions once a round has ended; while true, update offers only the continue
	 * button.
	 */
	private boolean roundOver;

	private MenuItem startButton;

	private MenuItem readyButton;

	private MenuItem lobbyMenuButton;

	private MenuItem arrangeButton;

	private MenuItem inviteButton;

	/**
	 * Frames left before the un-ready button reappears; tryReady sets it to 100 and update counts
	 * it down by one per frame.
	 */
	private int readyCooldown;

	static {
		try {
			// The two try blocks are separate, so a failed status image load still lets the arrow
			// and badge images load.
			statusImages = new Image[7];
			statusImages[0] = Image.createImage("/r0.png");
			statusImages[1] = Image.createImage("/r1.png");
			statusImages[4] = Image.createImage("/r2.png");
			statusImages[5] = Image.createImage("/ready.png");
			statusImages[6] = Image.createImage("/owner.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			arrowImage = Image.createImage("/arrowup.png");
			Image.createImage("/hand.png");
			badgeImage = Image.createImage("/toi.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Used by showPlay to scatter where each play lands; seeded from the clock so the scatter
		// differs between runs.
		random = new Random();
		CardTable.random.setSeed(System.currentTimeMillis());
	}

	/**
	 * Creates the table on the first call; every later call returns that same object.
	 */
	public static CardTable getInstance() {
		if (instance == null)
			instance = new CardTable();

		return instance;
	}

	/**
	 * Drops all round state back to "no game". This includes clearing GameCanvas.activeEffects, so
	 * animations from the round stop.
	 */
	public final void reset() {
		this.tableCards = new Vector();
		this.lastPattern = -1;
		this.lastPlayed = new byte[0];
		this.cursorIndex = -1;
		this.selectedCards = new byte[0];
		this.selectedPattern = -1;
		this.currentTurnId = -1;
		this.leftoverCards = new Vector();
		GameCanvas.layers.removeAllElements();

		this.playing = false;
		this.roundOver = false;
	}

	/**
	 * Installs a new occupant in seat slot seatIndex. Outside a game the sprite starts at the map
	 * entry point, with lastX/lastY set to its seat position. During a game it takes over the old
	 * sprite's spot and stays put. layoutPlayers then places every seated sprite at its fixed
	 * screen spot.
	 */
	public final void assignPlayer(int seatIndex, PlayerInfo seat, Player2 sprite) {
		this.seats.setElementAt(seat, seatIndex);
		
		Point3 target = (Point3) GameMap.spawnPoints.elementAt(seatIndex);
		Point3 startPos = (Point3) GameMap.cornerPoints.elementAt(seatIndex);
		Widget current = (Player2) this.sprites.elementAt(seatIndex);
		
		if(!this.playing) {
			sprite.posX = startPos.col;
			sprite.posY = startPos.row;
			sprite.lastX = target.col;
			sprite.lastY = target.row;
		} else {
			sprite.posX = current.posX;
			sprite.posY = current.posY;
			sprite.lastX = sprite.posX;
			sprite.lastY = sprite.posY;
		}

		this.sprites.setElementAt(sprite, seatIndex);
		this.layoutPlayers();
	}

	public final void layoutSeats() {
		// Loads scene 18 and centres the camera on the map: offset = map pixels / 2 - screen / 2.
		// For example, 20 tiles of 16 pixels on a 240-wide screen gives 160 - 120 = 40.
		GameCanvas.gameMap.loadMap(18);
		CameraController.offsetX = CameraController.targetX = GameMap.mapCols * GameMap.tileSize / 2 - GameCanvas.screenWidth / 2;
		CameraController.offsetY = CameraController.targetY = GameMap.mapRows * GameMap.tileSize / 2 - GameCanvas.screenHeight / 2;
		
		for(int i=0; i<this.sprites.size(); i++) {
			Player2 sprite = (Player2) this.sprites.elementAt(i);
			
			Point3 target = (Point3) GameMap.spawnPoints.elementAt(i);
			// The sprite whose id equals GameMidlet.myPlayer.id starts at the entry point. Other
			// occupied sprites sit directly on their seat positions.
			if(sprite.id == GameMidlet.myPlayer.id) {
				Point3 startPos = (Point3) GameMap.cornerPoints.elementAt(i);
				sprite.posX = startPos.col;
				sprite.posY = startPos.row;
				sprite.lastX = target.col;
				sprite.lastY = target.row;
			} else if(sprite.id != -1) {
				sprite.posX = target.col;
				sprite.posY = target.row;
				sprite.lastX = sprite.posX;
				sprite.lastY = sprite.posY;
				
				int seatIndex = -1;
				
				for(int j=0; j<4; j++) {
					PlayerInfo playerSeat = (PlayerInfo) this.seats.elementAt(j);
					if(playerSeat.id == sprite.id) {
						seatIndex = j;
						break;
					}
				}
				
				// When no seat has this id, a fresh PlayerInfo is read instead of null, so the ready
				// check still works.
				PlayerInfo seat = new PlayerInfo();
				
				if(seatIndex != -1) {
					seat = (PlayerInfo) this.seats.elementAt(seatIndex);
				}
				
				// The owner and ready players hop (offset -8, state 2). Even-indexed sprites face
				// direction 0 and odd-indexed ones face right.
				if(sprite.id == this.ownerId || seat.ready) {
					sprite.bounceOffset = -8;
					sprite.setState(2);
					
					if(i%2 == 0) {
						sprite.facing = 0;
					} else {
						sprite.facing = Player2.DIR_RIGHT;
					}
				}
			}
		}
	}
	
	/**
	 * In-place exchange sort into ascending card value; equal values are never swapped. A 13-card
	 * hand takes 78 comparisons.
	 */
	private static void sortCards(Vector cards) {
		for(int i=0; i<cards.size()-1; i++) {
			for(int j=i+1; j<cards.size(); j++) {
				Card current = (Card) cards.elementAt(i);
				Card next = (Card) cards.elementAt(j);
				if(current.value > next.value) {
					Object t = cards.elementAt(j);
					cards.setElementAt(cards.elementAt(i), j);
					cards.setElementAt(t, i);
				}
			}
		}
	}

	public final void openMessages() {
		GameCanvas.chatPanel.setPanel(this);
	}

	/**
	 * Asks for confirmation; "yes" runs LeaveAction and "no" runs DismissAction2.
	 */
	public final void confirmQuit() {
		LeaveAction leave = new LeaveAction(this);
		Vector items = new Vector();
		items.addElement(new MenuItem("Có", leave));
		items.addElement(new MenuItem("Không", new DismissAction2(this)));
		GameCanvas.showOptions("Bạn có chắc muốn thoát? Nếu đang chơi bạn sẽ bị xử thua.", items);
	}
	
	/**
	 * Each button's action keeps a reference back to this table. The left soft key starts as the
	 * menu button.
	 */
	public CardTable() {		
		playButton = new MenuItem("Đánh", new ShowAction(this));
		this.continueButton = new MenuItem("Tiếp tục", new ResetAction(this));
		this.lobbyMenuButton = new MenuItem("Menu", new ReadyAction(this));
		this.arrangeButton = new MenuItem("Sắp bài xong", new ClearFlagAction(this));
		this.menuButton = new MenuItem("Menu", new MenuAction(this));
		this.passButton = new MenuItem("Bỏ lượt", new OpenPanelAction(this));
		this.inviteButton = new MenuItem("Kết bạn với..", new HelpAction(this));
		this.readyButton = new MenuItem("Sẵn sàng", new ShowMenuAction2(this));
		this.startButton = new MenuItem("Bắt đầu", new RefreshAction7(this));
		this.leftCommand = this.menuButton;
	}
	
	/**
	 * Lists every occupied sprite except the local player's, each tied to a ShowCardAction for
	 * that sprite.
	 */
	protected final void showPlayerMenu() {
		Vector items = new Vector();
		for(int i=0; i<this.sprites.size(); i++) {
			Player2 sprite = (Player2) this.sprites.elementAt(i);
			if(sprite.id != GameMidlet.player.id && sprite.id != -1) {
				items.addElement(new MenuItem(sprite.label, new ShowCardAction(this, sprite)));
			}
		}
		
		GameCanvas.menu.open(items, 0);
	}
	
	/**
	 * Same idea as showPlayerMenu, but built from seats, with SendRequestAction for each other
	 * occupant.
	 */
	protected final void showSeatMenu() {
		Vector items = new Vector();
		for(int i=0; i<this.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			if(seat.id != GameMidlet.player.id && seat.id != -1) {
				items.addElement(new MenuItem(seat.name, new SendRequestAction(this, seat)));
			}
		}
		
		GameCanvas.menu.open(items, 0);
	}

	protected final void startGame() {
		// readyCount counts other seated players who are ready and waitingCount those who are not.
		// The start request is sent only when at least one other is ready and none is waiting. For
		// example, one ready opponent plus one unready opponent sends nothing.
		int readyCount = 0;
		int waitingCount = 0;
		for(int i=0; i<this.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			
			if(seat.id != GameMidlet.player.id && seat.id != -1) {
				if(seat.ready) {
					readyCount++;
				} else {
					waitingCount++;
				}
			}
		}
		
		if(readyCount != 0 && waitingCount <= 0) {
			if(this.bet > GameMidlet.player.money) {
				GameCanvas.showMessage("Bạn không đủ tiền cược.");
				return;
			}
			GameCanvas.showWaitMessage("Đang bắt đầu");
			ServerSender.getInstance().sendStart(this.roomId, this.tableId);
		}
	}
	
	protected final void showBetDialog() {
		DialogScreen dialog = GameCanvas.inputDialog;
		// Dialog mode 1 collects the bet. The dialog becomes the active overlay, so it takes input
		// until closed.
		dialog.setMessage("Số tiền cược", new BetAction(this), new CloseDialogAction2(this), 1);
		GameCanvas.activeOverlay = dialog;
	}

	protected final void leaveTable() {
		// Local state is cleared before the session is closed and the leave request is sent. The
		// room screen for the same room is then opened.
		this.reset();
		GameCanvas.showWaitMessage("Đang rời bàn...");
		TableSelectScreen.getInstance().slideIn();
		ServerSender.getInstance().sendLeaveTable(this.roomId, this.tableId);
		RequestSender2.getInstance().requestTables(this.roomId);
	}
	
	protected final void showPlayerCount() {
		Vector items = new Vector();
		items.addElement(new MenuItem("4 người", new RequestAction(this)));
		items.addElement(new MenuItem("3 người", new ChallengeAction(this)));
		items.addElement(new MenuItem("Solo 2 người", new InviteAction(this)));
		
		GameCanvas.menu.open(items, 0);
	}
	
	protected final void confirmPass() {
		LeaveAction2 leave = new LeaveAction2(this);
		Vector items = new Vector();
		items.addElement(new MenuItem("Có", leave));
		items.addElement(new MenuItem("Không", new CloseAction3(this)));
		GameCanvas.showOptions("Bạn có chắc muốn bỏ lượt?", items);
	}

	/**
	 * Toggles selection of the card under the cursor in the local hand (seatOrder[0]). It then
	 * recomputes the selected values and their pattern. A valid pattern pops up its type name; -1
	 * shows nothing. cursorIndex must be a valid hand index here.
	 */
	private void toggleSelected() {
		Vector cards = ((PlayerInfo) this.seats.elementAt(this.seatOrder[0])).cards;
		((Card) cards.elementAt(this.cursorIndex)).selected = !((Card) cards.elementAt(this.cursorIndex)).selected;
		this.selectedCards = ((PlayerInfo) this.seats.elementAt(this.seatOrder[0])).getSelectedCardValues();
		this.selectedPattern = CardRules.classify(this.selectedCards);
		if(this.selectedPattern != -1) {
			PopupBox box = new PopupBox();
			box.setText(CardRules.typeNames[this.selectedPattern]);
			box.showAt(10, -1);
		}
	}
	
	/**
	 * Landing point of the played-card pile; moving stays true until the pile is within 10 pixels
	 * of it.
	 */
	private int targetX;
	private int targetY;
	private boolean moving = false;
	/**
	 * Set when the local player opens a round holding value 0, and that card must then be in the
	 * first play. forceMoveEnabled turns this rule on or off.
	 */
	boolean mustPlayFirst = false;
	public boolean forceMoveEnabled = true;

	/**
	 * Starts the animation of a play from screen position place. The pile lands at a random
	 * spot: centre + 0..9 across and centre - 20 + 0..9 down, 20 lower on screens narrower than
	 * 150. It starts just off-screen on that player's side. Any place above 3 keeps the
	 * previous start point. It also replaces tableCards, lastPlayed and lastPattern.
	 */
	private void showPlay(byte[] values, int place) {
		targetX = GameCanvas.screenCenterX + random.nextInt(10);
		targetY = GameCanvas.screenCenterY - 20 + random.nextInt(10);
		
		if (GameCanvas.screenWidth < 150) {
			targetY += 20;
		}
		
		switch(place) {
			case 0: {
				posX = GameCanvas.screenCenterX;
				posY = GameCanvas.screenHeight - 20;
				break;
			}
			
			case 1: {
				posX = GameCanvas.screenWidth + 10;
				posY = GameCanvas.screenCenterY - 20;
				break;
			}
			
			case 2: {
				posX = GameCanvas.screenCenterX;
				posY = -27;
				break;
			}
			
			case 3: {
				posX = -10;
				posY = GameCanvas.screenCenterY - 20;
				break;
			}
		}
		
		moving = true;
		tableCards = new Vector();
		lastPlayed = values;
		
		for(int i=0; i<values.length; i++) {
			tableCards.addElement(new Card(values[i]));
		}
		
		lastPattern = CardRules.classify(lastPlayed);
	}

	protected final void playCards() {
		// While mustPlayFirst is set, the selection must include value 0. The flag clears as soon
		// as a selection with it is tried.
		if(this.mustPlayFirst) {
			// card value 0 is the three of spades
			boolean has3B = false;
			for(int i=0; i<this.selectedCards.length; i++) {
				if(this.selectedCards[i] == 0) {
					has3B = true;
				}
			}
			
			if(!has3B) {
				PopupBox pop = new PopupBox();
				pop.setText("Bạn bắt buộc phải đánh bài chứa con 3 bích.");
				pop.showAt(30, -1);
				return;
			} else {
				this.mustPlayFirst = false;
			}
		}
		
		// When the table is empty there is nothing to beat, so any classified selection may be
		// sent.
		if(this.tableCards != null && this.tableCards.size() != 0) {
			if(!CardRules.canPlay(this.selectedCards, this.selectedPattern, this.lastPlayed, this.lastPattern)) {
				PopupBox pop = new PopupBox();
				pop.setText("Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
				pop.showAt(30, -1);
				return;
			}
		}
		
		// The hand is not changed here; onTurn removes the cards when the server reports the play.
		// Clearing currentTurnId stops the timeout from also sending a move and hides the play
		// controls.
		NetworkSender.getInstance().sendPacketWithData(this.roomId, this.tableId, this.selectedCards);
		this.currentTurnId = -1;
		this.rightCommand = null;
	}

	/**
	 * Only acts while playing. Key slots 6 and 4 move the cursor with wraparound, or shift a
	 * picked-up card (pickedUpCard) one place through the hand. Slot 2 drops a picked-up card or
	 * toggles selection. Slot 8 deselects a selected card, or picks up the card under the cursor
	 * for reordering. clearKeys makes each press act once.
	 */
	public final void handleKeys() {
		if(this.playing) {
			if(GameCanvas.keysHeld[6]) {
				Vector cards = ((PlayerInfo) this.seats.elementAt(this.seatOrder[0])).cards;
				
				if(this.pickedUpCard == -1) {
					// Wraps at both ends. With 5 cards and the cursor on 4 the next index is 0,
					// and a cursor of -1 left by reset also lands on 0.
					this.cursorIndex += 1;
					if(this.cursorIndex >= cards.size()) {
						this.cursorIndex = 0;
					}
					
					if(this.cursorIndex < 0) {
						this.cursorIndex = cards.size() - 1;
					}
				} else {
					// Swaps the picked-up card with its right neighbour and keeps the cursor on
					// it; at the last slot nothing moves.
					if(this.pickedUpCard < cards.size() - 1) {
						Card swap = (Card) cards.elementAt(this.pickedUpCard + 1);
						cards.setElementAt(cards.elementAt(this.pickedUpCard), this.pickedUpCard + 1);
						cards.setElementAt(swap, this.pickedUpCard);
						this.pickedUpCard++;
						this.cursorIndex = this.pickedUpCard;
					}
				}
				
				GameCanvas.clearKeys();
			} else if(GameCanvas.keysHeld[4]) {
				Vector cards = ((PlayerInfo) this.seats.elementAt(this.seatOrder[0])).cards;
				
				if(this.pickedUpCard == -1) {
					this.cursorIndex -= 1;
					if(this.cursorIndex >= cards.size()) {
						this.cursorIndex = 0;
					}
					
					if(this.cursorIndex < 0) {
						this.cursorIndex = cards.size() - 1;
					}
				} else {
					
					// Mirror of the right move; at slot 0 nothing moves.
					if(this.pickedUpCard > 0) {
						Card swap = (Card) cards.elementAt(this.pickedUpCard - 1);
						cards.setElementAt(cards.elementAt(this.pickedUpCard), this.pickedUpCard - 1);
						cards.setElementAt(swap, this.pickedUpCard);
						this.pickedUpCard--;
						this.cursorIndex = this.pickedUpCard;
					}
				}
				
				GameCanvas.clearKeys();
			}

			if(GameCanvas.keysHeld[2]) {
				GameCanvas.clearKeys();
				if(this.pickedUpCard != -1) {
					this.pickedUpCard = -1;
					return;
				}
				
				this.toggleSelected();
			}

			if(GameCanvas.keysHeld[8]) {
				GameCanvas.clearKeys();
				Vector handItems = ((PlayerInfo) this.seats.elementAt(this.seatOrder[0])).cards;
				Card card = (Card) handItems.elementAt(this.cursorIndex);
				
				if(card.selected) {
					this.toggleSelected();
					return;
				}
				
				this.pickedUpCard = this.cursorIndex;
			}
		}

		super.handleKeys();
	}
	
	private static Random random;
	/**
	 * Runs once per frame: cooldown, pile easing, turn timeout, soft-key choice, then camera and
	 * sprite ticks outside active play.
	 */
	public final void update() {
		if(this.readyCooldown > 0) {
			this.readyCooldown--;
		}
		if(this.posY != this.targetY) {
			// Moves half the remaining distance each frame; subtraction binds tighter than the
			// shift. From 100 toward 20 the steps are 60, 40, 30, 25, 22, 21, 20, because the
			// arithmetic shift rounds negative halves down.
			this.posY += this.targetY - this.posY >> 1;
		}

		if(this.posX != this.targetX) {
			this.posX += this.targetX - this.posX >> 1;
		}

		if(GameCanvas.abs(this.targetX - this.posX) < 10 && GameCanvas.abs(this.targetY - this.posY) < 10) {
			this.moving = false;
		}
		
		// When the deadline passes on the local player's turn, a move is sent automatically and
		// the turn is cleared. Zeroing the deadline makes this fire only once.
		if(this.deadline != 0L) {
			this.nowMillis = System.currentTimeMillis();
			if(this.nowMillis > this.deadline) {
				if(this.currentTurnId == GameMidlet.player.id)	{
					NetworkSender.getInstance().sendPacketPair(this.roomId, this.tableId);
					this.currentTurnId = -1;
				}
				this.deadline = 0L;
			}
		}
		
		if(!this.playing) {
			this.leftCommand = this.lobbyMenuButton;
			// The owner gets the start key. It blinks (blank on 2 of every 10 frames) once every
			// seat is filled and all other players are ready.
			if(this.ownerId == GameMidlet.player.id) {
				this.middleCommand = this.startButton;
				this.startButton.label = "Bắt đầu";
				boolean allReady = true;
				for(int i=0; i<this.seats.size(); i++) {
					PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
					if(seat.id == -1) {
						allReady = false;
					} else if(!(seat.id == GameMidlet.player.id || seat.ready)) {
						allReady = false;
					}
				}
				
				if(allReady && GameCanvas.frameCounter % 10 > 7) {
					this.startButton.label = "";
				}
			} else {
				// Other players get the ready key, which blinks while they are unready. Once they
				// are ready it offers un-ready, but stays hidden until readyCooldown reaches 0.
				this.middleCommand = this.readyButton;
				this.readyButton.label = "Sẵn sàng";
				for(int i=0; i<this.seats.size(); i++) {
					PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
					if(seat.id == GameMidlet.player.id) {
						if(!seat.ready) {
							if(GameCanvas.frameCounter % 10 > 7) {
								this.readyButton.label = "";
							}
						} else {
							this.readyButton.label = "Không s.sàng";
							if(this.readyCooldown == 0) {
								this.middleCommand = this.readyButton;
							} else {
								this.middleCommand = null;
							}
						}
					}
				}
			}
			this.rightCommand = null;
		} else {
			// While a card is picked up, only the finish-arranging key is offered. Returning here
			// also skips the camera and sprite ticks below.
			if(this.pickedUpCard != -1) {
				this.leftCommand = null;
				this.rightCommand = null;
				this.middleCommand = this.arrangeButton;
				return;
			} else {
				this.leftCommand = this.menuButton;

				if(!this.roundOver) {
					if(this.currentTurnId == GameMidlet.player.id) {
						this.rightCommand = this.passButton;
						PlayerInfo seat = (PlayerInfo) this.seats.elementAt(this.seatOrder[0]);

						// On the local player's turn, play is offered only when something is
						// selected and it forms a valid pattern; pass is always in the middle.
						if(seat.getSelectedCardValues().length > 0) {
							if(this.selectedPattern != -1) {
								this.middleCommand = this.playButton;
							} else {
								this.middleCommand = null;
							}
						} else {
							this.middleCommand = null;
						}
					} else {
						this.rightCommand = null;
						this.middleCommand = null;
					}
				} else {
					this.leftCommand = null;
					this.middleCommand = this.continueButton;
					this.rightCommand = null;
				}
			}
		}
		
		// Sprites and camera animate only outside an active round. The owner's sprite is kicked
		// back into the hop state whenever it returns to state 0.
		if(!this.playing || !this.roundInProgress) {
			CameraController.getInstance().easeCamera();
			
			for(int i=0; i<this.sprites.size(); i++) {
				Player2 sprite = (Player2) this.sprites.elementAt(i);
				sprite.tick();
				
				if(sprite.id == this.ownerId && sprite.state == 0) {
					sprite.setState(2);
					sprite.bounceOffset = -8;
				}
			}
		}
	}

	/**
	 * Set outside this class; it changes painting and blocks tryReady while true.
	 */
	public boolean roundInProgress;
	/**
	 * Draws the map scene in the lobby, or the tiled table during a round. It then draws the pile,
	 * the seats (3 down to 0, so the local hand ends on top) and the revealed cards. Translation
	 * and clip are reset before super.paint so overlays use screen coordinates.
	 */
	public final void paint(Graphics g) {		
		if (!playing && !roundInProgress) {
			GameCanvas.gameMap.paintTerrain(g);
		} else {			
			drawBackground(g);
			drawRings(g);
		}
		
		// Room and table numbers plus the bet are shown only on screens wider than 150 pixels, and
		// only in the lobby.
		if(GameCanvas.screenWidth > 150 && !this.playing && !this.roundInProgress) {
			FontManager.textFont.drawString(g, "P: " + this.roomId + " - B: " + this.tableId, CameraController.offsetX + GameCanvas.screenCenterX, CameraController.offsetY + GameCanvas.screenCenterY - 5, 2);
			FontManager.moneyFont.drawString(g, this.bet + "$", CameraController.offsetX + GameCanvas.screenCenterX, CameraController.offsetY + GameCanvas.screenCenterY + 8, 2);
		}

		if(this.tableCards != null && this.tableCards.size() != 0) {
			paintCards(g);

			// once the played cards have settled, stamp them into the back buffer
			if(!this.moving) {
				paintCards(BaseScreen.backBuffer.getGraphics());
				this.targetX = this.posX;
				this.targetY = this.posY;
			}
		}

		for(int i=this.seatOrder.length-1; i>=0; i--) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(this.seatOrder[i]);
			this.paintSeat(seat.cards, i, g, seat);
		}
		
		if(this.playing) {
			this.paintLeftovers(g);
		}
		
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		super.paint(g);
	}

	/**
	 * Card spacing is (width - 60) / count + 1, capped at 12. On a 240-wide screen with 13 cards,
	 * 180/13 + 1 = 14, capped to 12. The row then starts at 120 - 78 + 6 = 48. Only the last card
	 * is drawn face-up in full, so overlapped cards are drawn covered.
	 */
	private void paintLeftovers(Graphics g) {
		if(this.leftoverCards == null || this.leftoverCards.size() == 0) {
			return;
		}
		
		int len = (GameCanvas.screenWidth - 60) / this.leftoverCards.size() + 1;

		if(len > 12) {
			len = 12;
		}

		int baseX = GameCanvas.screenCenterX - (len * this.leftoverCards.size() >> 1) + 6;
		int baseY = GameCanvas.screenCenterY;

		for(int j=0; j<this.leftoverCards.size(); j++) {
			Card card = (Card) this.leftoverCards.elementAt(j);
			card.posX = baseX;
			card.posY = baseY;
			baseX += len;

			if(GameCanvas.screenWidth < 150) {
				card.drawSmall(g);
			} else if(j == this.leftoverCards.size() - 1) {
				card.drawFull(g);
			} else {
				card.drawCovered(g);
			}
		}
	}

	/**
	 * Same fan layout as paintLeftovers, but centred on the animated pile position.
	 */
	private void paintCards(Graphics g) {
		int len = (GameCanvas.screenWidth - 60) / this.tableCards.size() + 1;
		if(len > 12) {
			len = 12;
		}

		int baseX = this.posX - (len * this.tableCards.size() >> 1) + 6;
		int baseY = this.posY;

		for(int i=0; i<this.tableCards.size(); i++) {
			Card card = (Card) this.tableCards.elementAt(i);
			card.posX = baseX;
			card.posY = baseY;
			baseX += len;

			if(GameCanvas.screenWidth < 150) {
				card.drawSmall(g);
			} else if(i == this.tableCards.size() - 1) {
				card.drawFull(g);
			} else {
				card.drawCovered(g);
			}
		}
	}

	/**
	 * Returns -1 when no sprite carries this id.
	 */
	private int indexOfPlayer(int playerId) {
		for(int i=0; i<this.sprites.size(); i++) {
			Player2 sprite = (Player2) this.sprites.elementAt(i);
			if(sprite.id == playerId) {
				return i;
			}
		}
		
		return - 1;
	}
	
	/**
	 * Puts each sprite in seatOrder at a fixed screen spot and stops it: idle state, no hop,
	 * lastX/lastY equal to the position. Each seat id in seatOrder must match some sprite's id
	 * for the lookup to succeed.
	 */
	public final void layoutPlayers() {
		for(int i=0; i<this.seatOrder.length; i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(this.seatOrder[i]);
			int spriteIndex = this.indexOfPlayer(seat.id);
			Player2 sprite = (Player2) this.sprites.elementAt(spriteIndex);
			
			if(i == 0) {
				// The bottom row sits 50 pixels above the screen edge but never above y = 180, and
				// screens shorter than 180 use height - 10. So 320 gives 270, 200 gives 180 and
				// 160 gives 150.
				int rowY = GameCanvas.screenHeight - 50;
				
				if(rowY < 180) {
					rowY = 180;
				}
				
				if(GameCanvas.screenHeight < 180) {
					rowY = GameCanvas.screenHeight - 10;
				}
				
				sprite.posX = GameCanvas.screenCenterX - 14;
				sprite.posY = rowY - 30;
			} else if(i == 1) {
				sprite.posX = GameCanvas.screenWidth - 10;
				sprite.posY = GameCanvas.screenCenterY - 10;
			} else if(i == 2) {
				sprite.posX = GameCanvas.screenCenterX - 10;
				sprite.posY = 43;
			} else if(i == 3) {
				sprite.posX = 18;
				sprite.posY = GameCanvas.screenCenterY - 10;
			}
			
			sprite.lastX = sprite.posX;
			sprite.lastY = sprite.posY;
			sprite.bounceOffset = 0;
			sprite.setState(0);
		}
	}
	
	/**
	 * Index of the hand card picked up for reordering; -1 when none.
	 */
	int pickedUpCard = -1;

	/**
	 * Draws one table position. The bottom one (place 0) shows the sprite, the turn timer, the
	 * hand fan with selection, cursor and picked-up card, and the result badge or lobby icon.
	 * Positions 3, 2 and 1 show the sprite, timer, score and badge at their own anchors, and are
	 * skipped when the seat is empty.
	 */
	private void paintSeat(Vector hand, int place, Graphics g, PlayerInfo seat) {
		String timeText = "";
		
		if(this.deadline != 0L) {
			// Whole seconds left: a deadline 12 500 ms away shows "12". The value is negative once
			// the deadline has passed.
			long diff = nowMillis - this.deadline;
			timeText += -diff / 1000L;
		}

		if(place == 0) {
			int rowY = GameCanvas.screenHeight - 50;
			
			if(rowY < 180) {
				rowY = 180;
			}
			
			if(GameCanvas.screenHeight < 180) {
				rowY = GameCanvas.screenHeight - 10;
			}
			Widget widget = new Player2();
			if(seat != null) {
				int spriteIndex = this.indexOfPlayer(seat.id);
				Player2 sprite = (Player2) this.sprites.elementAt(spriteIndex);
				widget = sprite;
				sprite.paint(g);

				// The timer box is drawn for the current player, except once the continue key
				// shows that the round is over.
				if(this.playing && seat.id == this.currentTurnId && this.middleCommand != this.continueButton) {
					g.setColor(0xFFFCAD);
					g.fillRect(GameCanvas.screenCenterX - 10, rowY - 66, 20, 15);
					g.setColor(0x051300);
					g.drawRect(GameCanvas.screenCenterX - 10, rowY - 66, 20, 15);
					FontManager.textFont.drawString(g, timeText, GameCanvas.screenCenterX, rowY - 65, 2);
				}
			}
			if(this.playing) {
				if(hand != null) {
					if(hand.size() > 0) {
						FontManager.moneyFont.drawString(g, seat.money + "$", GameCanvas.screenCenterX - 35, rowY - 50, 1);
						// Hand spacing is clamped to 9..12 pixels, so big hands may run wider than
						// the screen instead of overlapping illegibly. Screens up to 128 pixels
						// wide shift the row 16 to the right.
						int len = (GameCanvas.screenWidth - 60) / hand.size() + 1;
						if(len > 12) {
							len = 12;
						}

						if(len < 9) {
							len = 9;
						}

						int x = (GameCanvas.screenWidth - len * hand.size() >> 1) + 6;
						if(GameCanvas.screenWidth <= 128) {
							x += 16;
						}
						Card cardToDraw = null;

						for(int i=0; i<hand.size(); i++) {
							Card card = (Card) hand.elementAt(i);
							Card next = null;

							if(i < hand.size() - 1) {
								next = (Card) hand.elementAt(i + 1);
							}

							card.posX = x;
							card.posY = rowY;

							// Selected cards are raised 8 pixels. The picked-up card is lowered 8
							// and remembered for the blinking key hints.
							if(card.selected) {
								card.posY -= 8;
							}

							if(i == pickedUpCard) {
								card.posY += 8;
								cardToDraw = card;
							}
							x += len;

							if(GameCanvas.screenWidth < 150) {
								card.drawSmall(g);
							} else if(i == hand.size() - 1 || card.selected || i == this.pickedUpCard - 1 || (next != null && next.selected)) {
								card.drawFull(g);
							} else {
								card.drawCovered(g);
							}

							if(i == this.cursorIndex) {
								int arrowY;
								// The cursor arrow bobs by 2 pixels, switching every 5 frames.
								if(GameCanvas.frameCounter % 10 > 4) {
									arrowY = card.posY - 50;
								} else {
									arrowY = card.posY - 52;
								}
								
								g.drawImage(CardTable.arrowImage, card.posX - 29, arrowY, 0);
							}
						}
						
						if(cardToDraw != null && GameCanvas.frameCounter % 10 > 6) {
							FontManager.boldFont.drawString(g, "$", cardToDraw.posX - 40, cardToDraw.posY - 30, 0);
							FontManager.boldFont.drawString(g, "#", cardToDraw.posX - 10, cardToDraw.posY - 30, 0);
						}
					}
				}
			}

			if(this.playing) {
				if(seat.badge != -1) {
					// The badge sheet holds 17-pixel rows, and row badge is cut out; a badge of -1
					// means no result yet.
					g.drawRegion(CardTable.badgeImage, 0, seat.badge * 17, 100, 17, 0, GameCanvas.screenCenterX, rowY - 10, 17);
				}
			} else {
				if(seat.id == this.ownerId) {
					g.drawImage(CardTable.statusImages[6], widget.posX, widget.posY - 50, 3);
				} else if(seat.ready) {
					g.drawImage(CardTable.statusImages[5], widget.posX, widget.posY - 50, 3);
				}
			}
		}

		if(place == 3 && seat.id != -1) {
			int spriteIndex = this.indexOfPlayer(seat.id);
			Player2 sprite = (Player2) this.sprites.elementAt(spriteIndex);
			sprite.paint(g);
			
			if(seat != null && seat.id == this.currentTurnId && this.middleCommand != this.continueButton) {
				g.setColor(0xFFFCAD);
				g.fillRect(5, GameCanvas.screenCenterY + 10, 20, 15);
				g.setColor(0x051300);
				g.drawRect(5, GameCanvas.screenCenterY + 10, 20, 15);
				FontManager.textFont.drawString(g, timeText, 15, GameCanvas.screenCenterY + 11, 2);
			}

			if(this.playing) {
				FontManager.moneyFont.drawString(g, seat.money + "$", 5, GameCanvas.screenCenterY - 6, 0);
				if(seat.badge != -1) {
					g.drawRegion(CardTable.badgeImage, 0, seat.badge * 17, 100, 17, 5, 10, GameCanvas.screenCenterY, 6);
				}
			} else {
				if(seat.id == this.ownerId) {
					g.drawImage(CardTable.statusImages[6], sprite.posX, sprite.posY - 50, 3);
				} else if(seat.ready) {
					g.drawImage(CardTable.statusImages[5], sprite.posX, sprite.posY - 50, 3);
				}
			}
		}

		if(place == 2 && seat.id != -1) {
			int spriteIndex = this.indexOfPlayer(seat.id);
			Player2 sprite = (Player2) this.sprites.elementAt(spriteIndex);
			sprite.paint(g);
			
			if(seat != null && seat.id == this.currentTurnId && this.middleCommand != this.continueButton) {
				g.setColor(0xFFFCAD);
				g.fillRect(GameCanvas.screenCenterX - 10, 35, 20, 15);
				g.setColor(0x051300);
				g.drawRect(GameCanvas.screenCenterX - 10, 35, 20, 15);
				FontManager.textFont.drawString(g, timeText, GameCanvas.screenCenterX, 36, 2);
			}

			if(this.playing) {
				FontManager.moneyFont.drawString(g, seat.money + "$", GameCanvas.screenCenterX + 4, 21, 0);
				if(seat.badge != -1) {
					g.drawRegion(CardTable.badgeImage, 0, seat.badge * 17, 100, 17, 0, GameCanvas.screenCenterX, 5, 17);
				}
			} else {
				if(seat.id == this.ownerId) {
					g.drawImage(CardTable.statusImages[6], sprite.posX, sprite.posY - 50, 3);
				} else if(seat.ready) {
					g.drawImage(CardTable.statusImages[5], sprite.posX, sprite.posY - 50, 3);
				}
			}
		}

		if(place != 1 || seat.id == -1) {
			return;
		}

		// The right seat's timer box ends up at screenWidth - 45, just inside the edge.
		int rightX = GameCanvas.screenWidth + 20;
		int spriteIndex = this.indexOfPlayer(seat.id);
		Player2 sprite = (Player2) this.sprites.elementAt(spriteIndex);
		sprite.paint(g);

		if(seat != null && seat.id == this.currentTurnId && this.middleCommand != this.continueButton) {
			g.setColor(0xFFFCAD);
			g.fillRect(rightX-35 - 10, GameCanvas.screenCenterY + 10, 20, 15);
			g.setColor(0x051300);
			g.drawRect(rightX-35 - 10, GameCanvas.screenCenterY + 10, 20, 15);
			FontManager.textFont.drawString(g, timeText, rightX-35, GameCanvas.screenCenterY + 11, 2);
		}

		if(this.playing) {
			FontManager.moneyFont.drawString(g, seat.money + "$", rightX - 20, GameCanvas.screenCenterY - 6, 1);
			if(seat.badge != -1) {
				g.drawRegion(CardTable.badgeImage, 0, seat.badge * 17, 100, 17, 6, GameCanvas.screenWidth - 30, GameCanvas.screenCenterY, 6);
			}
		} else {
			if(seat.id == this.ownerId) {
				g.drawImage(CardTable.statusImages[6], sprite.posX, sprite.posY - 50, 3);
			} else if(seat.ready) {
				g.drawImage(CardTable.statusImages[5], sprite.posX, sprite.posY - 50, 3);
			}
		}
	}

	/**
	 * Starts a round: playerId opens and cards is the local hand. The hand is sorted. Every other
	 * seat, occupied or not, gets 13 face-down placeholders (value -1). The local seat becomes
	 * seatOrder[0], then the turn timer starts and the sprites are laid out.
	 */
	public final void onGameStart(int playerId, byte timeLimit, Vector cards) {
		this.playing = true;
		this.mustPlayFirst = false;
		
		if(this.forceMoveEnabled && playerId == GameMidlet.player.id) {
			for(int i=0; i<cards.size(); i++) {
				Card card = (Card) cards.elementAt(i);
				if(card.value == 0) {
					System.out.println("FORCE MOVE 3B");
					this.mustPlayFirst = true;
					break;
				}
			}
		}		

		this.leftoverCards = null;
		this.tableCards = new Vector();
		this.lastPattern = -1;
		this.lastPlayed = new byte[0];
		this.roundOver = false;
		sortCards(cards);
		String starterName = "";
		int playerCount = 0;

		for(int i=0; i<this.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			seat.badge = -1;
			if(seat.id != -1) {
				playerCount++;
			}
			if(seat.id == playerId) {
				starterName = seat.name;
			}

			if(seat.id != GameMidlet.player.id) {
				seat.cards = new Vector();
				for(int j=0; j<13; j++) {
					seat.cards.addElement(new Card(-1));
				}
			} else {
				seat.cards = cards;
				this.seatOrder[0] = i;
			}
		}

		// The remaining positions take the following seats in table order, wrapping at the end:
		// seatOrder[i] = (seatOrder[0] + i) mod seats.size().
		int nextSeat = this.seatOrder[0] + 1;
		for(int i=1; i<this.seatOrder.length; i++) {
			if(nextSeat >= this.seats.size()) {
				nextSeat = 0;
			}

			this.seatOrder[i] = nextSeat++;
		}

		// With two players the opponent is moved to the top position. For example, with [2,3,0,1]
		// and the opponent in seat 3 (right), 1 and 2 are swapped to give [2,0,3,1].
		if(playerCount == 2) {
			if(((PlayerInfo) this.seats.elementAt(this.seatOrder[1])).id != -1) {
				int swap = this.seatOrder[2];
				this.seatOrder[2] = this.seatOrder[1];
				this.seatOrder[1] = swap;
			} else if(((PlayerInfo) this.seats.elementAt(this.seatOrder[3])).id != -1) {
				int swap = this.seatOrder[2];
				this.seatOrder[2] = this.seatOrder[3];
				this.seatOrder[3] = swap;
			}
		}

		this.turnSeconds = timeLimit;
		// A time limit of 0 falls back to 30 seconds, as in onTurn.
		if(this.turnSeconds == 0) {
			this.turnSeconds = 30;
		}
		this.deadline = System.currentTimeMillis() + this.turnSeconds * 1000;
		if(playerId == GameMidlet.player.id) {
			this.rightCommand = this.passButton;
		}
		PopupBox popup = new PopupBox();
		popup.setText(starterName + " đi trước.");
		popup.showAt(20, -1);
		this.lastPattern = -1;
		this.lastPlayed = new byte[0];
		this.cursorIndex = 2;
		this.currentTurnId = playerId;
		this.layoutPlayers();
	}

	/**
	 * Applies a reported play and hands the turn to nextPlayerId. A play by someone else is
	 * animated from their screen position; if they are not found the search ends at 4. The local
	 * player's own play animates from the bottom, and the reported values are removed from the
	 * hand.
	 */
	public final void onTurn(int lastPlayerId, byte[] playedCards, int nextPlayerId) {
		this.mustPlayFirst = false;
		int place = 0;

		if(lastPlayerId != GameMidlet.player.id) {
			for(; place < 4; place++) {
				PlayerInfo seat = (PlayerInfo) this.seats.elementAt(this.seatOrder[place]);
				if(seat.id == lastPlayerId) {
					break;
				}
			}
			this.showPlay(playedCards, place);
		} else {			
			this.showPlay(playedCards, 0);
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(this.seatOrder[0]);

			// Walks backward so removing a card does not shift the cards still to be checked.
			for(int i=seat.cards.size()-1; i>=0; i--) {
				Card card = (Card) seat.cards.elementAt(i);
				for(int j=0; j<playedCards.length; j++) {
					if(card.value == playedCards[j]) {
						seat.cards.removeElementAt(i);
					}
				}
			}
			
			this.cursorIndex = 0;
		}

		this.currentTurnId = nextPlayerId;
		if(this.currentTurnId == GameMidlet.player.id) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(this.seatOrder[0]);

			if(seat.getSelectedCardValues().length == 0) {
				this.rightCommand = this.passButton;
			} else {
				this.rightCommand = this.playButton;
			}
		} else {
			this.rightCommand = null;
		}

		// A turn length of 0 falls back to 30 seconds.
		if(this.turnSeconds == 0) {
			this.turnSeconds = 30;
		}

		this.deadline = System.currentTimeMillis() + this.turnSeconds * 1000;
	}
	
	/**
	 * Index in seats of the local player, found in onJoin; tryReady reads its ready flag.
	 */
	private int mySeat = -1;
	/**
	 * Must run before any other method that reads seats. It stores the table identity, bet and
	 * seats, marks the owner ready, records the local seat and builds seatOrder.
	 */
	public final void onJoin(byte roomId, byte tableId, int ownerId, int bet, Vector seats) {
		this.roomId = roomId;
		this.tableId = tableId;
		this.bet = bet;
		this.seats = seats;
		this.setOwner(ownerId);
		for(int i=0; i<seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) seats.elementAt(i);
			if(seat.id == GameMidlet.player.id) {
				this.mySeat = i;
				break;
			}
		}
		
		this.updateSeatOrder();
	}
	
	/**
	 * Rebuilds seatOrder from seats, using the same rotation and two-player swap as onGameStart.
	 */
	private void updateSeatOrder() {
		int playerCount = 0;

		for(int i=0; i<this.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			
			if(seat.id != -1) {
				playerCount++;
			}
			
			if(seat.id == GameMidlet.player.id) {
				this.seatOrder[0] = i;
			}
		}

		int nextSeat = this.seatOrder[0] + 1;
		for(int i=1; i<this.seatOrder.length; i++) {
			if(nextSeat >= this.seats.size()) {
				nextSeat = 0;
			}

			this.seatOrder[i] = nextSeat++;
		}

		if(playerCount == 2) {
			if(((PlayerInfo) this.seats.elementAt(this.seatOrder[1])).id != -1) {
				int swap = this.seatOrder[2];
				this.seatOrder[2] = this.seatOrder[1];
				this.seatOrder[1] = swap;
			} else if(((PlayerInfo) this.seats.elementAt(this.seatOrder[3])).id != -1) {
				int swap = this.seatOrder[2];
				this.seatOrder[2] = this.seatOrder[3];
				this.seatOrder[3] = swap;
			}
		}
	}

	private int ownerId;
	/**
	 * Marks the new owner's seat ready; any previous owner's flag is left as it was.
	 */
	public final void setOwner(int ownerId) {
		this.ownerId = ownerId;

		for(int i=0; i<this.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			if(seat.id == this.ownerId) {
				seat.ready = true;
			}
		}
	}

	/**
	 * Every key also goes to ChatPanel.open before the normal key handling.
	 */
	public final void onKey(int keyCode) {
		ChatPanel.getInstance().open(keyCode, this);
		super.onKey(keyCode);
	}

	/**
	 * Reports that playerId passed, or left if the name is no longer in the seats, as a popup at
	 * their position. The popup appears only while this screen is current. The turn then goes to
	 * nextPlayerId, and clearTable empties the pile so the next play is unrestricted. The timer
	 * restarts from turnSeconds without the 30-second fallback.
	 */
	public final void onTurnChanged(int playerId, int nextPlayerId, boolean clearTable) {
		int place = 0;
		if(playerId != GameMidlet.player.id) {			
			for(; place < 4; place++) {
				PlayerInfo seat = (PlayerInfo) this.seats.elementAt(this.seatOrder[place]);
				if(seat.id == playerId) {
					break;
				}
			}
		}
		
		String playerName = this.getSeatName(playerId);
		String text = null;
		if(playerName.equals("")) {
			text = "Rời bàn";
		} else {
			text = "Bỏ lượt";
		}
		
		if (GameCanvas.currentScene == getInstance()) {			
			PopupBox popup = new PopupBox();
			popup.setText(text);
			popup.showAt(60, place);
		}
		
		this.currentTurnId = nextPlayerId;

		if(clearTable) {			
			this.tableCards = new Vector();
			this.lastPattern = -1;
			this.lastPlayed = new byte[0];
		}

		if(this.currentTurnId == GameMidlet.player.id) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(this.seatOrder[0]);
			if(seat.getSelectedCardValues().length == 0) {
				this.rightCommand = this.passButton;
			} else {
				this.rightCommand = this.playButton;
			}
		} else {
			this.rightCommand = null;
		}

		this.deadline = System.currentTimeMillis() + this.turnSeconds * 1000;
	}
	
	/**
	 * Returns "" when no seat has this id; onTurnChanged treats that as the player having left.
	 */
	private String getSeatName(int playerId) {
		for(int i=0; i<this.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			if(seat.id == playerId) {
				return seat.name;
			}
		}

		return "";
	}
	
	/**
	 * Places a speech bubble near the speaker's screen position, with a little jitter from
	 * frameCounter: up to 15 pixels down in steps of 5, and for the bottom seat -30..+20 across.
	 * An unknown speaker (index 4) is centred instead.
	 */
	public final void showSpeech(int playerId, String message) {
		int place = 0;
		if(playerId != GameMidlet.player.id) {
			for(; place < 4; place++) {
				PlayerInfo seat = (PlayerInfo) this.seats.elementAt(this.seatOrder[place]);
				if(seat.id == playerId) {
					break;
				}
			}
		}
		
		int seatX;
		int seatY;
		int position;
		switch(place) {
			case 0: {
				seatY = GameCanvas.screenHeight - 100 + 5 * (GameCanvas.frameCounter % 4);
				seatX = GameCanvas.screenCenterX - 30 + 10 * (GameCanvas.frameCounter % 6);
				position = -1;
				break;
			}
			
			case 1: {
				position = -1;
				seatY = GameCanvas.screenCenterY - 50 + 5 * (GameCanvas.frameCounter % 4);
				seatX = GameCanvas.screenWidth - 30;
				break;
			}
			
			case 2: {
				position = 1;
				seatY = 20 + 5 * (GameCanvas.frameCounter % 4);
				seatX = GameCanvas.screenCenterX;
				break;
			}
			
			case 3: {
				position = -1;
				seatY = GameCanvas.screenCenterY - 50 + 5 * (GameCanvas.frameCounter % 4);
				seatX = 30;
				break;
			}
			
			default: {
				position = 0;
				seatY = GameCanvas.screenCenterY - 60;
				seatX = GameCanvas.screenCenterX;
			}
		}
		
		GameCanvas.showText(message, seatX, seatY, position);
	}
	
	/**
	 * An unknown player's popup uses position 4, the value left when the search finds no one.
	 */
	public final void showMessage(int playerId, String message) {
		int place = 0;
		if(playerId != GameMidlet.player.id) {
			for(; place < 4; place++) {
				PlayerInfo seat = (PlayerInfo) this.seats.elementAt(this.seatOrder[place]);
				if(seat.id == playerId) {
					break;
				}
			}
		}
		
		PopupBox popup = new PopupBox();
		popup.setText(message);
		popup.showAt(100, place);
	}
	
	/**
	 * Shows a player's leftover cards in the centre, in the order CardRules.arrange leaves the
	 * array, and empties that player's hand row.
	 */
	public final void setRemaining(int playerId, byte[] remainingCards) {
		CardRules.arrange(remainingCards);
		this.leftoverCards = new Vector();
		
		for(int i=0; i<remainingCards.length; i++) {
			this.leftoverCards.addElement(new Card(remainingCards[i]));
		}
		
		for(int i=0; i<this.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			if(seat.id == playerId) {
				if(seat.cards != null) {
					seat.cards.removeAllElements();
				}
			}
		}
	}
	
	/**
	 * Records a player's finishing result: badge tier, ready cleared, level changed but floored at
	 * 0, and coins added to score. The popup shows tier + 1, so tier 0 reads as 1. Only the four
	 * seats in seatOrder are searched.
	 */
	public final void onResult(int playerId, byte tier, int coins, int level) {
		for(int i=0; i<4; i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(this.seatOrder[i]);
			
			if(seat.id == playerId) {
				seat.badge = tier;
				seat.ready = false;
				
				int playerLevel = seat.getLevel() + level;
				
				if(playerLevel < 0) {
					playerLevel = 0;
				}
				
				seat.setLevel(playerLevel);
				seat.money = seat.money + coins;
				break;
			}
		}
		
		this.showMessage(playerId, "Tới " + (tier+1));
	}

	/**
	 * Marks the round as over, which switches update to the continue key, and snaps every
	 * sprite to its map seat position.
	 */
	public final void resetPositions() {
		this.roundOver = true;
		
		for(int i=0; i<this.sprites.size(); i++) {
			Player2 sprite = (Player2) this.sprites.elementAt(i);
			
			Point3 position = (Point3) GameMap.spawnPoints.elementAt(i);
			
			sprite.posX = position.col;
			sprite.posY = position.row;
			sprite.lastX = position.col;
			sprite.lastY = position.row;
		}
	}
	
	/**
	 * Empties the slot in place rather than removing it, so seat indices and seatOrder stay valid.
	 */
	public final void removeSeat(int playerId) {
		for(int i=0; i<this.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			
			if(seat.id == playerId) {
				seat.id = -1;
				seat.setName("");
				seat.setLevel(0);
				seat.ready = false;
			}
		}
	}
	
	public final void clearReady() {
		for(int i=0; i<this.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			seat.ready = false;
		}
	}
	
	/**
	 * Updates the flag and the sprite pose together: ready players hop (offset -8, state 2),
	 * others idle. A sprite with the player's id must exist.
	 */
	public final void setSeatReady(int playerId, boolean ready) {
		for(int i=0; i<this.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			
			if(seat.id == playerId) {
				seat.ready = ready;
				
				Player2 sprite = this.findSprite(playerId);
				
				if(ready) {
					sprite.bounceOffset = -8;
					sprite.setState(2);
				} else {
					sprite.bounceOffset = 0;
					sprite.setState(0);
				}
			}
		}
	}
	
	private Player2 findSprite(int playerId) {
		for(int i=0; i<this.sprites.size(); i++) {
			Player2 sprite = (Player2) this.sprites.elementAt(i);
			
			if(sprite.id == playerId) {
				return sprite;
			}
		}

		return null;
	}
	
	/**
	 * Compared with the player's money in startGame and tryReady, and shown in the lobby.
	 */
	private int bet;
	
	/**
	 * A new bet clears every ready flag, the owner's included.
	 */
	public final void setBetAmount(int bet) {
		this.bet = bet;
		
		for(int i=0; i<this.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) this.seats.elementAt(i);
			seat.ready = false;
		}
	}
	
	/**
	 * Shows the text as a popup at the bottom position and makes the local player the current
	 * turn.
	 */
	public final void onText(String text) {
		PopupBox popup = new PopupBox();
		popup.setText(text);
		popup.showAt(100, 0);
		this.currentTurnId = GameMidlet.player.id;
	}
	
	/**
	 * The argument is not used; only the playing flag changes.
	 */
	public final void setPlayingFalse(boolean ready) {
		this.playing = false;
	}

	/**
	 * Text that is blank after trimming is ignored. Otherwise it is sent as chat and also shown at
	 * the local player's position.
	 */
	public final void showAlert(String message) {
		if(message.trim().equals("")) {
			return;
		}
		
		ServerSender.getInstance().sendTableChat(this.roomId, this.tableId, message);
		this.showMessage(GameMidlet.player.id, message);
	}

	/**
	 * The old vector is emptied before the reference is replaced. Every new sprite faces direction
	 * 0 in state 2, with its animation row matching that state.
	 */
	public final void setSprites(Vector sprites) {
		this.sprites.removeAllElements();
		this.sprites = sprites;
		
		for(int i=0; i<sprites.size(); i++) {
			Player2 sprite = (Player2) sprites.elementAt(i);
			sprite.facing = 0;
			sprite.setState(2);
			sprite.setAnimRow(sprite.state);
		}
	}

	/**
	 * Builds the table menu. The owner gets settings, plus kick when anyone else is seated. Invite
	 * appears whenever more than one seat is filled, and messages and leave are always present.
	 */
	static void showMainMenu(CardTable table) {
		MenuItem msg = new MenuItem("Tin nhắn", new ShowStatsAction(table));
		MenuItem setup = new MenuItem("Cài đặt..", new SettingsMenuAction(table));
		MenuItem exit = new MenuItem("Rời bàn", new ExitAction2(table));
		MenuItem kick = new MenuItem("Kick..", new ResumeAction(table));
		Vector items = new Vector();
		
		int playerCount = 0;
		for(int i=0; i<table.seats.size(); i++) {
			PlayerInfo seat = (PlayerInfo) table.seats.elementAt(i);
			if(seat.id != -1) playerCount++;
		}
		
		if(table.ownerId == GameMidlet.player.id) {			
			items.addElement(setup);
			if(playerCount > 1) {
				items.addElement(kick);
			}
		}			
		
		if(playerCount > 1) {
			items.addElement(table.inviteButton);
		}
		
		items.addElement(msg);
		items.addElement(exit);
		
		GameCanvas.menu.open(items, 0);
	}

	/**
	 * Asks the server to flip the local player's ready state. It does nothing while the sprite
	 * matching GameMidlet.myPlayer.id is in state 1 or a round is running. Becoming ready needs money
	 * of at least the bet and starts the 100-frame cooldown. The seat flag itself is changed only
	 * by setSeatReady.
	 */
	static void tryReady(CardTable table) {
		Player2 sprite = table.findSprite(GameMidlet.myPlayer.id);
		if(sprite != null && sprite.state == 1) {
			return;
		}
		if(table.roundInProgress) {
			GameCanvas.showMessage("Bạn không thể sẵn sàng do ván còn đang chơi");
			return;
		}
		boolean ready = !((PlayerInfo) table.seats.elementAt(table.mySeat)).ready;
		if (ready) {
			if(GameMidlet.player.money < table.bet) {
				GameCanvas.showMessage("Bạn không đủ tiền cược.");
				return;
			}
			table.readyCooldown = 100;
		}
		GameCanvas.showWaitMessage("Đang sẵn sàng");
		ServerSender.getInstance().sendReady(table.roomId, table.tableId, ready);
	}

	/**
	 * Dialog mode 3 collects the table password.
	 */
	static void setPassword(CardTable table) {
		DialogScreen dialog = GameCanvas.inputDialog;
		dialog.setMessage("Đặt mật khẩu", new PasswordSetAction(table), new ShowLobbyAction(table), 3);
		GameCanvas.activeOverlay = dialog;
	}
}
