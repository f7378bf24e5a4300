package Main;

/*
 * The phỏm table: its seats before and during a game, the local hand, the discards, the cards each
 * player took and laid down, the turn and its timer, and the results. TablePacketHandler and
 * TableManager feed it from the server; the soft keys and the keypad make the player's moves
 * through GameSender2. Cards are 0..51, rank = value / 4 (0 = A .. 12 = K), suit = value % 4.
 * Keys while playing: left/right move the cursor, up picks a card, down groups the picked cards
 * into a meld (or ungroups one), 0 takes the last discard with the picked cards, 7 sends the
 * picked cards onto laid melds, 9 sends them to the one player whose melds take them all.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class ButtonContext extends BaseScreen implements TextListener {

	private static ButtonContext instance;

	public static ButtonContext getInstance() {
		if (instance == null) {
			instance = new ButtonContext();
		}
		return instance;
	}

	/** Where a seat sits on screen, by the number of seats and the seat's distance from ours. */
	private static final int[][] PLACES = { { 0 }, { 0, 2 }, { 0, 1, 3 }, { 0, 1, 2, 3 } };
	private static final String RANKS = "A234567891JQK";
	private static final String SUITS = "\u2660\u2663\u2666\u2665";

	public byte roomId;
	public byte tableId;
	public int bet;
	/** PlayerInfo per seat, in seat order; id -1 is an empty seat. */
	public Vector players = new Vector();
	private Vector views = new Vector();
	private int ownerId = -1;
	private int mySeat;

	boolean playing;
	public boolean showingResults;
	private int turnId = -1;
	private int turnSeconds;
	private long turnEnd;
	private long resultEnd;
	/** The local player's round (1..4): the fourth ends with laying down before the discard. */
	int round;
	/** The local player drew or took a card this turn and must now discard. */
	boolean drawn;
	boolean laid;
	private int pile;
	private int lastDiscard = -1;

	Vector hand = new Vector();
	/** Meld number of each hand card, 0 for none; kept in step with hand. */
	int[] group = new int[11];
	private int groups;
	private Vector eaten = new Vector();
	private int cursor;
	/** Cards sent to others' melds (67/68) and not yet answered. */
	private int[] sending;
	private int sender;

	private int[] handCount = new int[4];
	int[][] discards = new int[4][4];
	int[][] taken = new int[4][3];
	int[][] melds = new int[4][12];
	int[] places = new int[4];
	int[][] leftovers = new int[4][11];
	int[] resultOrder = new int[0];

	private MenuItem actionButton;
	private MenuItem menuButton;

	public ButtonContext() {
		actionButton = new MenuItem("", new ButtonContextAction(this));
		menuButton = new MenuItem("Menu", new RefreshAction9(this));
		clearGame();
	}

	/** The table as the server sent it on joining, or again after the player count changed. */
	public final void setup(byte roomId, byte tableId, int ownerId, int bet, Vector players, Vector views) {
		this.roomId = roomId;
		this.tableId = tableId;
		this.ownerId = ownerId;
		this.bet = bet;
		this.players = players;
		this.views = views;
		findMySeat();
		clearGame();
		showingResults = false;
		leftCommand = menuButton;
	}

	private void findMySeat() {
		for (int i = 0; i < players.size(); i++) {
			if (((PlayerInfo) players.elementAt(i)).id == GameMidlet.player.id) {
				mySeat = i;
			}
		}
	}

	private void clearGame() {
		playing = false;
		turnId = -1;
		drawn = false;
		laid = false;
		round = 0;
		lastDiscard = -1;
		sending = null;
		hand.removeAllElements();
		eaten.removeAllElements();
		groups = 0;
		cursor = 0;
		for (int i = 0; i < 4; i++) {
			handCount[i] = 0;
			fill(discards[i]);
			fill(taken[i]);
			fill(melds[i]);
		}
	}

	private static void fill(int[] row) {
		for (int i = 0; i < row.length; i++) {
			row[i] = -1;
		}
	}

	public final void addPlayer(int seat, PlayerInfo info, Player2 view) {
		players.setElementAt(info, seat);
		views.setElementAt(view, seat);
	}

	public final void removePlayer(int id) {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo info = (PlayerInfo) players.elementAt(i);
			if (info.id == id) {
				info.id = -1;
				info.name = "";
				((Player2) views.elementAt(i)).id = -1;
			}
		}
	}

	public final void setOwner(int id) {
		ownerId = id;
		for (int i = 0; i < players.size(); i++) {
			((PlayerInfo) players.elementAt(i)).ready = false;
		}
	}

	public final Player2 findPlayer(int id) {
		for (int i = 0; i < views.size(); i++) {
			if (((Player2) views.elementAt(i)).id == id) {
				return (Player2) views.elementAt(i);
			}
		}
		return null;
	}

	private int seatOf(int id) {
		for (int i = 0; i < players.size(); i++) {
			if (((PlayerInfo) players.elementAt(i)).id == id) {
				return i;
			}
		}
		return -1;
	}

	/** 0 bottom (the local player), 1 right, 2 top, 3 left, as PopupBox.showAt takes them. */
	private int placeOf(int seat) {
		int n = players.size();
		return PLACES[n - 1][(seat - mySeat + n) % n];
	}

	private String nameOf(int seat) {
		return seat < 0 || seat >= players.size() ? "" : ((PlayerInfo) players.elementAt(seat)).name;
	}

	/** A chat line or a result line over the player's seat. */
	public final void setPlayerText(int id, String text) {
		int seat = seatOf(id);
		if (seat != -1) {
			PopupBox box = new PopupBox();
			box.setText(text);
			box.showAt(100, placeOf(seat));
		}
	}

	private static void notice(String text) {
		PopupBox box = new PopupBox();
		box.setText(text);
		box.show(40, -1);
	}

	/** The money a player won or lost; the seat's own score was moved by the caller. */
	public final void addChips(int id, int points) {
		if (id == GameMidlet.player.id) {
			GameMidlet.player.money += points;
		}
		notice(nameOf(seatOf(id)) + (points > 0 ? " +" : " ") + points);
	}

	/** 20: the deal. The first player's tenth card comes as a draw (63). */
	public final void deal(byte seconds, Vector cards, int pile, int firstId) {
		clearGame();
		showingResults = false;
		playing = true;
		turnSeconds = seconds;
		this.pile = pile;
		for (int i = 0; i < cards.size(); i++) {
			hand.addElement(cards.elementAt(i));
		}
		sortHand();
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo info = (PlayerInfo) players.elementAt(i);
			info.ready = false;
			handCount[i] = info.id == -1 ? 0 : 9;
		}
		startTurn(firstId, 1);
	}

	private void startTurn(int id, int round) {
		turnId = id;
		drawn = false;
		turnEnd = System.currentTimeMillis() + turnSeconds * 1000;
		if (id == GameMidlet.player.id) {
			this.round = round;
		}
	}

	/** 63: the card the local player drew. */
	public final void onDraw(byte card) {
		hand.addElement(new Card(card));
		handCount[mySeat]++;
		drawn = true;
		sortHand();
	}

	/** 49: a player drew; left cards are left to draw. */
	public final void onPlayerDraw(int id, int left) {
		pile = left;
		int seat = seatOf(id);
		if (seat != -1 && seat != mySeat) {
			handCount[seat]++;
		}
	}

	/** 21: a player discarded card (-1 for none); nextId plays next, in its round. */
	public final void onDiscard(int id, int nextId, byte card, byte round) {
		int seat = seatOf(id);
		if (card != -1 && seat != -1) {
			for (int i = 0; i < 4; i++) {
				if (discards[seat][i] == -1) {
					discards[seat][i] = card;
					break;
				}
			}
			lastDiscard = card;
			handCount[seat]--;
			if (id == GameMidlet.player.id) {
				removeCard(card);
			}
		}
		startTurn(nextId, round);
	}

	/** 64: a player took the last discard card (from the seat fromSeat); refused when ok is false. */
	public final void onTake(boolean ok, byte fromSeat, int id, byte card) {
		if (!ok) {
			notice("Không ăn được");
			return;
		}
		int seat = seatOf(id);
		for (int i = 3; i >= 0 && fromSeat >= 0 && fromSeat < 4; i--) {
			if (discards[fromSeat][i] == card) {
				discards[fromSeat][i] = -1;
				break;
			}
		}
		lastDiscard = -1;
		if (seat == -1) {
			return;
		}
		handCount[seat]++;
		for (int i = 0; i < 3; i++) {
			if (taken[seat][i] == -1) {
				taken[seat][i] = card;
				break;
			}
		}
		if (id == GameMidlet.player.id) {
			// The picked cards and the taken one make a meld that stays together.
			makeGroup();
			hand.addElement(new Card(card));
			group[hand.size() - 1] = groups;
			eaten.addElement(new Integer(card));
			drawn = true;
			sortHand();
		}
	}

	/** 65: the cards player id laid down, melds split by -1; full is set for a full hand (ù). */
	public final void onLayDown(boolean ok, int[] cards, boolean full, int id) {
		if (!ok) {
			notice("Phỏm không hợp lệ");
			return;
		}
		int seat = seatOf(id);
		if (seat == -1) {
			return;
		}
		int before = 0;
		int after = 0;
		for (int i = 0; i < 12; i++) {
			before += melds[seat][i] >= 0 ? 1 : 0;
			after += cards[i] >= 0 ? 1 : 0;
		}
		melds[seat] = cards;
		if (before > 0) {
			// Cards sent onto this player's melds left the sender's hand.
			handCount[sender] -= after - before;
		} else if (id == GameMidlet.player.id) {
			for (int i = 0; i < 12; i++) {
				removeCard(cards[i]);
			}
			laid = true;
		} else {
			handCount[seat] -= after;
		}
		if (full) {
			setPlayerText(id, "Ù");
		} else if (before == 0 && after == 0) {
			setPlayerText(id, "Móm");
		}
	}

	/** 67: the answer to sending cards onto laid melds; seat is the sender's seat. */
	public final void onSent(boolean ok, byte seat) {
		if (!ok) {
			sending = null;
			notice("Không gửi được");
			return;
		}
		if (seat == mySeat && sending != null) {
			for (int i = 0; i < sending.length; i++) {
				removeCard(sending[i]);
			}
		}
		sender = seat;
		sending = null;
	}

	/** 68: the seat that won the game. */
	public final void setWinner(byte winner) {
		playing = false;
		turnId = -1;
		notice(nameOf(winner) + " thắng");
	}

	/** 51: each seat's place (1 first, 0 empty seat) and the cards left in its hand. */
	public final void setResults(int[] places, int[][] leftovers) {
		playing = false;
		showingResults = true;
		turnId = -1;
		this.places = places;
		this.leftovers = leftovers;
		Vector order = new Vector();
		for (int i = 0; i < players.size() && i < 4; i++) {
			if (places[i] > 0) {
				int at = 0;
				while (at < order.size() && places[((Integer) order.elementAt(at)).intValue()] <= places[i]) {
					at++;
				}
				order.insertElementAt(new Integer(i), at);
			}
		}
		resultOrder = new int[order.size()];
		for (int i = 0; i < resultOrder.length; i++) {
			resultOrder[i] = ((Integer) order.elementAt(i)).intValue();
		}
	}

	/** Points of the cards left in a hand: A counts 1, K 13. */
	static int points(int[] cards) {
		int sum = 0;
		for (int i = 0; i < cards.length; i++) {
			if (cards[i] >= 0) {
				sum += cards[i] / 4 + 1;
			}
		}
		return sum;
	}

	/** 69: the seconds the results stay before the table waits for the next game. */
	public final void setTimer(int time) {
		resultEnd = System.currentTimeMillis() + time * 1000;
	}

	/** 62: the whole table: who plays, the cards left to draw, the discards and taken cards. */
	public final void setTableState(byte state, int turn, int left, int[][] discards, int[][] taken, int last) {
		playing = state != 0;
		if (turnId != turn) {
			startTurn(turn, round);
		}
		pile = left;
		this.discards = discards;
		this.taken = taken;
		lastDiscard = last;
	}

	/** 70: the game is over or cancelled; the table waits for players to get ready again. */
	public final void reset() {
		clearGame();
		for (int i = 0; i < players.size(); i++) {
			((PlayerInfo) players.elementAt(i)).ready = false;
		}
		GameMidlet.player.ready = false;
	}

	/** The table menu. */
	public final void refresh() {
		Vector items = new Vector();
		int seated = 0;
		for (int i = 0; i < players.size(); i++) {
			seated += ((PlayerInfo) players.elementAt(i)).id != -1 ? 1 : 0;
		}
		if (ownerId == GameMidlet.player.id && !playing) {
			items.addElement(new MenuItem("Cài đặt..", new TableSettingsAction(this)));
			if (seated > 1) {
				items.addElement(new MenuItem("Kick..", new BuildRoomListAction(this)));
			}
		}
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo info = (PlayerInfo) players.elementAt(i);
			if (info.id != -1 && info.id != GameMidlet.player.id) {
				items.addElement(new MenuItem("Kết bạn " + info.name, new SendRoomAction(this, (Player2) views.elementAt(i))));
			}
		}
		items.addElement(new MenuItem("Tin nhắn", new TableUpdateAction(this)));
		items.addElement(new MenuItem("Rời bàn", new LeaveTableAction(this)));
		GameCanvas.menu.open(items, 0);
	}

	public final void onLeave() {
		reset();
		showingResults = false;
	}

	/** The fire key: get ready or start, draw, lay down, discard, or leave the results. */
	static void handleAction(ButtonContext t) {
		GameCanvas.clearKeys();
		int me = GameMidlet.player.id;
		if (t.showingResults) {
			t.showingResults = false;
			return;
		}
		if (!t.playing) {
			if (t.ownerId == me) {
				for (int i = 0; i < t.players.size(); i++) {
					PlayerInfo info = (PlayerInfo) t.players.elementAt(i);
					if (info.id == -1 || info.id != me && !info.ready) {
						notice("Chờ đủ người sẵn sàng");
						return;
					}
				}
				GameCanvas.showWaitMessage("Đang bắt đầu");
				ServerSender.getInstance().sendStart(t.roomId, t.tableId);
			} else {
				boolean ready = !((PlayerInfo) t.players.elementAt(t.mySeat)).ready;
				if (ready && GameMidlet.player.money < t.bet * 5) {
					GameCanvas.showMessage("Tiền của bạn phải gấp 5 lần tiền cược.");
					return;
				}
				GameCanvas.showWaitMessage("Đang sẵn sàng");
				ServerSender.getInstance().sendReady(t.roomId, t.tableId, ready);
			}
			return;
		}
		if (t.turnId != me) {
			return;
		}
		if (!t.drawn) {
			GameSender2.getInstance().sendDraw(t.roomId, t.tableId);
		} else if (t.mustLay()) {
			// Each meld's cards go out together, meld after meld; the cards left over go last.
			SlotEntry[] entries = new SlotEntry[10];
			int n = 0;
			for (int g = 1; g <= t.groups; g++) {
				for (int i = 0; i < t.hand.size(); i++) {
					if (t.group[i] == g) {
						entries[n] = new SlotEntry();
						entries[n].value = ((Card) t.hand.elementAt(i)).value;
						entries[n++].groupId = g;
					}
				}
			}
			while (n < 10) {
				entries[n++] = new SlotEntry();
			}
			GameSender2.getInstance().sendLayDown(t.roomId, t.tableId, entries);
		} else if (t.group[t.cursor] != 0) {
			notice("Quân này đã vào phỏm");
		} else {
			GameSender2.getInstance().sendDiscard(t.roomId, t.tableId, ((Card) t.hand.elementAt(t.cursor)).value);
		}
	}

	/** Lay down in the fourth round, or at once when every card but one is in a meld (ù). */
	boolean mustLay() {
		int free = 0;
		for (int i = 0; i < hand.size(); i++) {
			free += group[i] == 0 ? 1 : 0;
		}
		return !laid && (round == 4 || free <= 1);
	}

	/** The password dialog of the table's owner. */
	static void showPasswordInput(ButtonContext t) {
		GameCanvas.inputDialog.setMessage("Đặt mật khẩu", new ConfirmPasswordAction(t), new CloseDialogAction3(t), 3);
		GameCanvas.activeOverlay = GameCanvas.inputDialog;
	}

	/** Whether the cards form a meld: three or more of a rank, or a run of three or more in a suit. */
	static boolean isMeld(int[] cards) {
		int n = cards.length;
		if (n < 3) {
			return false;
		}
		boolean sameRank = true;
		boolean sameSuit = true;
		int low = 13;
		int high = -1;
		for (int i = 0; i < n; i++) {
			sameRank &= cards[i] / 4 == cards[0] / 4;
			sameSuit &= cards[i] % 4 == cards[0] % 4;
			low = Math.min(low, cards[i] / 4);
			high = Math.max(high, cards[i] / 4);
			for (int j = 0; j < i; j++) {
				if (cards[j] == cards[i]) {
					return false;
				}
			}
		}
		return sameRank || sameSuit && high - low == n - 1;
	}

	private int[] selected(int extra) {
		Vector values = new Vector();
		for (int i = 0; i < hand.size(); i++) {
			Card card = (Card) hand.elementAt(i);
			if (card.selected) {
				values.addElement(new Integer(card.value));
			}
		}
		int[] result = new int[values.size() + (extra == -1 ? 0 : 1)];
		for (int i = 0; i < values.size(); i++) {
			result[i] = ((Integer) values.elementAt(i)).intValue();
		}
		if (extra != -1) {
			result[values.size()] = extra;
		}
		return result;
	}

	/** Takes the last discard when it makes a meld with the picked cards. */
	void eat() {
		int[] meld = selected(lastDiscard);
		if (turnId != GameMidlet.player.id || drawn || lastDiscard == -1 || !isMeld(meld)) {
			notice("Không ăn được");
			return;
		}
		int[] values = new int[meld.length - 1];
		System.arraycopy(meld, 0, values, 0, values.length);
		GameSender2.getInstance().sendTake(roomId, tableId, values, (byte) lastDiscard);
	}

	/** Groups the picked cards when they make a meld, or ungroups the meld under the cursor. */
	void groupSelected() {
		int[] meld = selected(-1);
		if (meld.length == 0 && cursor < hand.size() && group[cursor] != 0) {
			int g = group[cursor];
			for (int i = 0; i < hand.size(); i++) {
				if (group[i] == g && eaten.contains(new Integer(((Card) hand.elementAt(i)).value))) {
					notice("Phỏm có quân ăn");
					return;
				}
			}
			for (int i = 0; i < hand.size(); i++) {
				group[i] = group[i] == g ? 0 : group[i];
			}
			return;
		}
		if (!isMeld(meld)) {
			notice("Không phải phỏm");
			return;
		}
		makeGroup();
	}

	/** Sends the picked cards onto laid melds: 67 lets the server place them, 68 names the seat. */
	void send(boolean toSeat) {
		int[] cards = selected(-1);
		if (!laid || !drawn || turnId != GameMidlet.player.id || cards.length == 0) {
			notice("Không gửi được");
			return;
		}
		if (!toSeat) {
			sending = cards;
			int[] values = new int[hand.size()];
			for (int i = 0; i < values.length; i++) {
				Card card = (Card) hand.elementAt(i);
				values[i] = card.selected ? card.value : -1;
			}
			GameSender2.getInstance().sendCards(roomId, tableId, values);
			return;
		}
		for (int seat = 0; seat < players.size(); seat++) {
			if (seat != mySeat && cards.length <= 5 && takes(melds[seat], cards)) {
				sending = cards;
				int[] values = new int[5];
				fill(values);
				System.arraycopy(cards, 0, values, 0, cards.length);
				GameSender2.getInstance().sendCardsToSeat(roomId, tableId, values, seat);
				return;
			}
		}
		notice("Không gửi được");
	}

	/** Whether every card joins one of the laid melds (runs may grow one card after another). */
	static boolean takes(int[] laidCards, int[] cards) {
		Vector melds = new Vector();
		Vector meld = new Vector();
		for (int i = 0; i <= laidCards.length; i++) {
			if (i == laidCards.length || laidCards[i] == -1) {
				if (meld.size() > 0) {
					melds.addElement(meld);
				}
				meld = new Vector();
			} else {
				meld.addElement(new Integer(laidCards[i]));
			}
		}
		boolean[] placed = new boolean[cards.length];
		for (boolean grew = true; grew;) {
			grew = false;
			for (int c = 0; c < cards.length; c++) {
				for (int m = 0; m < melds.size() && !placed[c]; m++) {
					Vector v = (Vector) melds.elementAt(m);
					int[] test = new int[v.size() + 1];
					for (int i = 0; i < v.size(); i++) {
						test[i] = ((Integer) v.elementAt(i)).intValue();
					}
					test[v.size()] = cards[c];
					if (isMeld(test)) {
						v.addElement(new Integer(cards[c]));
						placed[c] = grew = true;
					}
				}
			}
		}
		for (int c = 0; c < cards.length; c++) {
			if (!placed[c]) {
				return false;
			}
		}
		return true;
	}

	private void removeCard(int value) {
		for (int i = 0; i < hand.size(); i++) {
			if (((Card) hand.elementAt(i)).value == value) {
				hand.removeElementAt(i);
				System.arraycopy(group, i + 1, group, i, group.length - i - 1);
				group[group.length - 1] = 0;
				break;
			}
		}
		if (cursor >= hand.size()) {
			cursor = Math.max(0, hand.size() - 1);
		}
	}

	/** Sorts the hand by rank then suit, keeping each card's meld number with it. */
	private void sortHand() {
		for (int i = 0; i < hand.size(); i++) {
			for (int j = hand.size() - 1; j > i; j--) {
				Card a = (Card) hand.elementAt(j - 1);
				Card b = (Card) hand.elementAt(j);
				if (a.value > b.value) {
					hand.setElementAt(b, j - 1);
					hand.setElementAt(a, j);
					int g = group[j - 1];
					group[j - 1] = group[j];
					group[j] = g;
				}
			}
		}
	}

	public final void handleKeys() {
		if (playing && hand.size() > 0) {
			if (GameCanvas.keysHeld[4]) {
				GameCanvas.keysHeld[4] = false;
				cursor = cursor > 0 ? cursor - 1 : hand.size() - 1;
			} else if (GameCanvas.keysHeld[6]) {
				GameCanvas.keysHeld[6] = false;
				cursor = cursor < hand.size() - 1 ? cursor + 1 : 0;
			} else if (GameCanvas.keysHeld[2]) {
				GameCanvas.keysHeld[2] = false;
				Card card = (Card) hand.elementAt(cursor);
				card.selected = !card.selected && group[cursor] == 0;
			} else if (GameCanvas.keysHeld[8]) {
				GameCanvas.keysHeld[8] = false;
				groupSelected();
			}
		}
		super.handleKeys();
	}

	public final void onKey(int key) {
		if (!playing) {
			ChatPanel.getInstance().open(key, this);
		} else if (key == 48) {
			eat();
		} else if (key == 55 || key == 57) {
			send(key == 57);
		}
	}

	public final void onText(String text) {
		if (text.trim().equals("")) {
			return;
		}
		setPlayerText(GameMidlet.player.id, text);
		ServerSender.getInstance().sendTableChat(roomId, tableId, text);
	}

	public final void update() {
		long now = System.currentTimeMillis();
		if (showingResults && resultEnd != 0 && now > resultEnd) {
			showingResults = false;
			resultEnd = 0;
		}
		String label = null;
		if (showingResults) {
			label = "Tiếp tục";
		} else if (!playing) {
			boolean ready = players.size() > mySeat && ((PlayerInfo) players.elementAt(mySeat)).ready;
			label = ownerId == GameMidlet.player.id ? "Bắt đầu" : ready ? "Không s.sàng" : "Sẵn sàng";
		} else if (turnId == GameMidlet.player.id) {
			label = !drawn ? "Bốc" : mustLay() ? (round == 4 ? "Hạ" : "Ù") : "Đánh";
		}
		actionButton.label = label;
		middleCommand = label == null ? null : actionButton;
		leftCommand = menuButton;
		rightCommand = null;
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.setColor(0x1E6B34);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		FontManager.nameFont.drawString(g, "P: " + roomId + " - B: " + tableId + "  " + bet + "$", 2, 2, 0);
		if (showingResults) {
			paintResults(g);
		} else {
			paintTable(g);
		}
		super.paint(g);
	}

	private void paintTable(Graphics g) {
		int w = GameCanvas.screenWidth;
		int h = GameCanvas.screenHeight;
		long left = (turnEnd - System.currentTimeMillis()) / 1000;
		for (int seat = 0; seat < players.size(); seat++) {
			PlayerInfo info = (PlayerInfo) players.elementAt(seat);
			if (info.id == -1) {
				continue;
			}
			int place = placeOf(seat);
			int x = place == 1 ? w - 78 : place == 3 ? 4 : w / 2 - 40;
			int y = place == 0 ? h - 124 : place == 2 ? 18 : h / 2 - 60;
			String mark = info.id == ownerId ? " [chủ]" : info.ready ? " [s.sàng]" : "";
			FontManager.nameFont.drawString(g, info.name + mark, x, y, 0);
			FontManager.moneyFont.drawString(g, info.money + "$" + (info.id == turnId && left >= 0 ? "  " + left + "s" : ""), x, y + 12, 0);
			if (info.id == turnId) {
				g.setColor(0xFFFF00);
				g.drawRect(x - 2, y - 1, 80, 26);
			}
			if (playing && seat != mySeat) {
				FontManager.nameFont.drawString(g, handCount[seat] + " lá", x, y + 24, 0);
			}
			paintRow(g, discards[seat], x, y + (place == 0 ? -20 : 38), 13);
			paintRow(g, taken[seat], x + 56, y + (place == 0 ? -20 : 38), 13);
			paintRow(g, melds[seat], x, y + (place == 0 ? -40 : 58), 13);
		}
		if (playing) {
			FontManager.nameFont.drawString(g, "Nọc: " + pile, w / 2 + 20, h / 2 - 40, 0);
			if (lastDiscard != -1) {
				drawCard(g, lastDiscard, w / 2 - 12, h / 2 - 50, 22, 30);
			}
		}
		int step = hand.size() > 0 ? Math.min(22, (w - 30) / hand.size()) : 0;
		for (int i = 0; i < hand.size(); i++) {
			Card card = (Card) hand.elementAt(i);
			int x = (w - step * hand.size() - 8) / 2 + i * step;
			int y = h - 78 - (card.selected ? 8 : 0);
			drawCard(g, card.value, x, y, 22, 30);
			if (group[i] != 0) {
				g.setColor(0x3050FF);
				g.fillRect(x + 1, y + 26, 20, 3);
			}
			if (i == cursor) {
				g.setColor(0xFFFF00);
				g.drawRect(x - 1, y - 1, 23, 31);
			}
		}
	}

	private void paintResults(Graphics g) {
		int y = 24;
		for (int i = 0; i < resultOrder.length; i++) {
			int seat = resultOrder[i];
			FontManager.nameFont.drawString(g, places[seat] + ". " + nameOf(seat) + "  " + points(leftovers[seat]) + " điểm", 6, y, 0);
			paintRow(g, leftovers[seat], 6, y + 14, 17);
			y += 40;
		}
		if (resultEnd != 0) {
			FontManager.nameFont.drawString(g, (resultEnd - System.currentTimeMillis()) / 1000 + "s", GameCanvas.screenWidth - 6, 24, 1);
		}
	}

	private static void paintRow(Graphics g, int[] cards, int x, int y, int step) {
		for (int i = 0; i < cards.length; i++) {
			if (cards[i] == -1) {
				x += 4;
			} else {
				drawCard(g, cards[i], x, y, 14, 18);
				x += step;
			}
		}
	}

	private static void drawCard(Graphics g, int value, int x, int y, int w, int h) {
		g.setColor(0xFFFFFF);
		g.fillRect(x, y, w, h);
		g.setColor(0x000000);
		g.drawRect(x, y, w, h);
		int rank = value / 4;
		g.setColor(value % 4 >= 2 ? 0xD00000 : 0x000000);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString(rank == 9 ? "10" : RANKS.substring(rank, rank + 1), x + 2, y, Graphics.TOP | Graphics.LEFT);
		g.drawString(SUITS.substring(value % 4, value % 4 + 1), x + w - 2, y + h, Graphics.BOTTOM | Graphics.RIGHT);
	}

	/** The picked cards of the hand become one meld group and are no longer picked. */
	private void makeGroup() {
		groups++;
		for (int i = 0; i < hand.size(); i++) {
			Card card = (Card) hand.elementAt(i);
			if (card.selected) {
				card.selected = false;
				group[i] = groups;
			}
		}
	}

	/** 16: a player got ready (the avatar jumps) or no longer is (TablePacketHandler and the other copy's ParkEventHandler). */
	public final void setReady(int id, boolean ready) {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo user = (PlayerInfo) players.elementAt(i);
			if (user.id == id) {
				user.ready = ready;
				if (id == GameMidlet.player.id) {
					GameMidlet.player.ready = ready;
				}

				Player2 player = findPlayer(id);
				if (ready) { // Bounce!
					player.bounceOffset = -8;
					player.setState(2);
				} else {
					player.bounceOffset = 0;
					player.setState(0);
				}
			}
		}
	}

	/** 19: the host set a new bet, which nobody is ready for yet; it needs five times the bet. */
	public final void setBet(int bet) {
		if (GameMidlet.player.money < bet * 5) {
			GameCanvas.showMessage("Tiền của bạn phải gấp 5 lần tiền cược.");
			return;
		}

		this.bet = bet;

		for (int i = 0; i < players.size(); i++) {
			PlayerInfo user = (PlayerInfo) players.elementAt(i);
			user.ready = false;
		}
		GameMidlet.player.ready = false;
	}
}
