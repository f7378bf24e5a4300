package Main;

/*
 * Lays a tabbed chat window over another screen: tab 0 is a fixed panel for incoming messages, and
 * every other tab is a conversation keyed by an id. The left and right keys switch tabs; the typed
 * text is saved into the tab being left, and the soft keys, draft and input visibility of the new
 * tab are loaded. receiveChat and openChat find or add a tab, and sendChat sends the input for the
 * selected tab and echoes it. paint draws the underlying panel first, then the tab frame, the
 * text, the scroll bar and the input box. A tab that has received text blinks until it is
 * selected.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class ChatPanel2 extends BaseScreen {

	/**
	 * Sets the window's inset from each screen edge, which the static block sets to 20; widths and
	 * heights subtract twice this value.
	 */
	public static int marginX;
	public static int marginY;
	public java.util.Vector chatList;
	private ScrollPanel incomingTab;
	private InputField inputBox;
	public int selected;
	public BaseScreen parent;
	private boolean showInput;

	/**
	 * Records the panel to draw underneath and takes the player list layer off GameCanvas,
	 * resetting its offset, before showing.
	 */
	public final void setPanel(BaseScreen screen) {
		parent = screen;
		GameCanvas.layers
				.removeElement(GameCanvas.messageBadge);
		GameCanvas.messageBadge.unread = 0;
		super.onShow();
	}

	public ChatPanel2() {
		chatList = new java.util.Vector();
		showInput = true;
		inputBox = new InputField();
		inputBox.x = 5 + marginX;
		inputBox.y = -marginY + GameCanvas.screenHeight - BaseScreen.lineHeight
				- 7;
		inputBox.width = GameCanvas.screenWidth - (marginX << 1) - 10;
		inputBox.height = BaseScreen.lineHeight + 2;
		inputBox.focused = true;
		inputBox.setMaxLength(40);
		// The incoming tab is given -1 in the position where conversation tabs are given their
		// partner id.
		incomingTab = new ScrollPanel("Tin đến", -1, null, null,
				false);
		incomingTab.viewHeight += 20;
		chatList.addElement(incomingTab);
		selected = 0;
		leftCommand = new MenuItem("Menu", new ShowMenuCommand(this));
		// This must run after the tab list and the input box exist, because it reads the selected
		// tab and writes into the box.
		loadSelected();
	}

	private void loadSelected() {
		// Each tab carries its own soft keys, saved draft text and a flag for whether the input
		// box is shown.
		middleCommand = getChat(selected).leftButton;
		rightCommand = getChat(selected).rightButton;
		inputBox.setText(getChat(selected).draft);
		showInput = getChat(selected).hasInput;
	}

	private void saveSelected() {
		getChat(selected).draft = inputBox.getText();
	}

	public final void receiveChat(Entry entry) {
		ScrollPanel tab;
		// An existing tab for the sender's id is reused, so repeated messages from one sender
		// collect in one tab.
		if ((tab = findChat(entry.id)) == null) {
			tab = new ScrollPanel(
					entry.name,
					entry.id,
					new MenuItem("Chat", new ScreenRefreshCommand(this)),
					inputBox.command, true);
			chatList.addElement(tab);
		}
		tab.unread = true;
		tab.setText(new StringBuffer(String.valueOf(entry.name)).append(
				": ").append(entry.note).toString());
	}

	protected final void sendChat() {
		// Empty input is not sent; otherwise the text goes to the selected tab's id, the box is
		// cleared and the line is echoed with the player's name.
		if (inputBox.getText().equals(""))
			return;
		ScrollPanel tab = getChat(selected);
		String text = inputBox.getText();
		ServerSender.getInstance().sendPrivateMessage(tab.partnerId, text);
		inputBox.setText("");
		tab.setText(new StringBuffer(String.valueOf(GameMidlet.player.name))
				.append(": ").append(text).toString());
	}

	private ScrollPanel findChat(int id) {
		for (int j = 0; j < chatList.size(); j++)
			if (((ScrollPanel) chatList.elementAt(j)).partnerId == id)
				return (ScrollPanel) chatList.elementAt(j);

		return null;
	}

	public final ScrollPanel getChat(int i) {
		return (ScrollPanel) chatList.elementAt(i);
	}

	public final void paint(Graphics g) {
		parent.paint(g);
		int tabWidth;
		// The tab width is the title width plus 10 pixels, but never less than 60.
		if ((tabWidth = 10 + FontManager.titleFont.stringWidth(getChat(selected).title)) < 60)
			tabWidth = 60;
		// tabs with unread messages blink
		boolean blinking[] = new boolean[chatList.size()];
		for (int j = 0; j < blinking.length; j++) {
			ScrollPanel tab;
			if ((tab = (ScrollPanel) chatList.elementAt(j)).unread) {
				// blinkTick counts paints from 0 to 19 and then wraps, so a visible tab is lit for
				// 10 paints and dark for the next 10.
				if (++tab.blinkTick >= 20)
					tab.blinkTick = 0;
				if (tab.blinkTick < 10)
					blinking[j] = true;
				else
					blinking[j] = false;
			} else
				blinking[j] = false;
		}

		GridMenu.drawScrollPanel(g, getChat(selected).title, selected, chatList.size(),
				marginX, marginY, GameCanvas.screenWidth - (marginX << 1),
				GameCanvas.screenHeight - (marginY << 1), tabWidth, 20, blinking);
		// Text is drawn below the 22-pixel tab strip; the incoming tab has no input box, so its
		// clip is 20 pixels taller.
		g.translate(marginX, marginY + 22);
		g.setClip(0, 0, GameCanvas.screenWidth - (marginX << 1),
				GameCanvas.screenHeight - (marginY << 1) - 49 + (selected == 0 ? 20 : 0));
		getChat(selected).paintText(g);
		if (showInput || selected == 0)
			getChat(selected).paintScrollBar(g);
		if (showInput) {
			// Undoing the translation lets the input box paint at its own screen coordinates.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			inputBox.paint(g);
		}
		super.paint(g);
	}

	public final void onKey(int key) {
		// Key -3 moves to the previous tab and -4 to the next, wrapping at both ends; the draft is
		// saved first so that it survives the switch.
		if (key == -3) {
			saveSelected();
			if (--selected < 0)
				selected = chatList.size() - 1;
			loadSelected();
		}
		if (key == -4) {
			saveSelected();
			if (++selected >= chatList.size())
				selected = 0;
			loadSelected();
		}
		if (showInput)
			inputBox.onKey(key);
		super.onKey(key);
	}

	public final void handleKeys() {
		getChat(selected).scrolling = false;
		if (GameCanvas.keysPressed[2]) {
			ScrollPanel tab;
			// Scrolling up keeps scrollY above one line height. The bar position is scrollY as a
			// percentage of contentHeight: 30 of 120 gives 25, and with viewHeight 100 and
			// barPercent 40 the track is 60, so barHeight becomes 15.
			if ((tab = getChat(selected)).scrollY > tab.lineHeight) {
				tab.scrollY -= tab.lineHeight;
				tab.barScale = tab.scrollY
						* 100 / tab.contentHeight;
				int track = tab.viewHeight
						- tab.viewHeight
						* tab.barPercent / 100;
				tab.barHeight = tab.barScale * track / 100;
			}
			tab.scrolling = true;
		}
		if (GameCanvas.keysPressed[8]) {
			ScrollPanel tab;
			// Scrolling down needs some content and stops once scrollY reaches contentHeight.
			if ((tab = getChat(selected)).contentHeight > 0
					&& tab.scrollY < tab.contentHeight) {
				tab.scrollY += tab.lineHeight;
				tab.barScale = tab.scrollY
						* 100 / tab.contentHeight;
				int track = tab.viewHeight
						- tab.viewHeight
						* tab.barPercent / 100;
				tab.barHeight = tab.barScale * track / 100;
			}
			tab.scrolling = true;
		}
		super.handleKeys();
	}

	public final void update() {
		// Clearing unread on the selected tab every frame stops it blinking while it is being
		// read.
		getChat(selected).unread = false;
		if (showInput)
			inputBox.update();
		parent.update();
	}

	public final void addIncoming(String text) {
		incomingTab.setText(text);
	}

	/**
	 * After removal the selection is clamped to the last tab if it points past the end, and that
	 * tab's state is then loaded.
	 */
	public final void removeChat(ScrollPanel tab) {
		chatList.removeElement(tab);
		if (selected < 0)
			selected = 0;
		if (selected >= chatList.size())
			selected = chatList.size() - 1;
		loadSelected();
	}

	public final void openChat(int id, String name) {
		ScrollPanel tab;
		if ((tab = findChat(id)) == null) {
			tab = new ScrollPanel(
					name,
					id,
					new MenuItem("Chat", new ScreenUpdateCommand(this)),
					inputBox.command, true);
			chatList.addElement(tab);
			tab.setText(new StringBuffer("Bắt đầu chat với ").append(name)
					.toString());
		}
		// Selects the tab by identity, whether it was just created or already existed.
		for (int j = 0; j < chatList.size(); j++)
			if (chatList.elementAt(j) == tab)
				selected = j;

		loadSelected();
	}

	static {
		marginX = 20;
		marginY = 20;
	}
}
