package Main;

/*
 * One tab of the chat window (ChatPanel2): its title, its partner's id (partnerId), the item
 * for the fire key (leftButton) and for the right soft key (rightButton), whether it shows the
 * input box (hasInput), the draft typed into it (draft) and its text. setText appends a message,
 * wrapped to the window. scrollY is where the bottom of the view falls in the text, from one line
 * down to contentHeight; a new message scrolls to it unless the reader is scrolling (scrolling).
 * The scroll bar's thumb is barPercent of the view high and sits barHeight down its track, which
 * ChatPanel2 works out from barScale, scrollY as a percentage of contentHeight. unread marks a tab
 * that has unread text and blinkTick counts its blinking.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.MenuItem;

public final class ScrollPanel {
	public String title;
	public int partnerId;
	public MenuItem leftButton;
	public MenuItem rightButton;
	public boolean hasInput;
	public String draft = "";
	public boolean unread;
	public boolean scrolling;
	public int blinkTick;
	public int lineHeight = FontManager.chatFont.getHeight();
	/**
	 * Height of the text area of a tab with an input box, the clip ChatPanel2 paints it in.
	 */
	public int viewHeight = GameCanvas.screenHeight - (ChatPanel2.marginY << 1) - 49;
	public int contentHeight;
	public int scrollY;
	public int barPercent = 100;
	public int barScale;
	public int barHeight;
	private Vector lines = new Vector();

	public ScrollPanel(String title, int partnerId, MenuItem leftButton, MenuItem rightButton, boolean hasInput) {
		this.title = title;
		this.partnerId = partnerId;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.hasInput = hasInput;
	}

	public final void setText(String text) {
		// Lines leave 10 pixels of the window for the scroll bar.
		String[] wrapped = FontManager.chatFont.splitLines(text, GameCanvas.screenWidth - (ChatPanel2.marginX << 1) - 10);
		for (int i = 0; i < wrapped.length; i++) {
			lines.addElement(wrapped[i]);
		}
		contentHeight = lines.size() * lineHeight;
		if (contentHeight > viewHeight) {
			barPercent = viewHeight * 100 / contentHeight;
		}
		if (!scrolling) {
			scrollY = contentHeight;
		}
		barScale = scrollY * 100 / contentHeight;
		barHeight = barScale * (viewHeight - viewHeight * barPercent / 100) / 100;
	}

	public final void paintText(Graphics g) {
		// The text moves up only once it is taller than the view.
		int top = scrollY > viewHeight ? scrollY - viewHeight : 0;
		for (int i = 0; i < lines.size(); i++) {
			FontManager.chatFont.drawString(g, (String) lines.elementAt(i), 5, i * lineHeight - top, 0);
		}
	}

	public final void paintScrollBar(Graphics g) {
		int x = GameCanvas.screenWidth - (ChatPanel2.marginX << 1) - 6;
		g.setColor(0xFFFFFF);
		g.fillRect(x, 0, 3, viewHeight);
		g.setColor(0x000000);
		g.fillRect(x, barHeight, 3, viewHeight * barPercent / 100);
	}
}
