package Main;

/*
 * One line of text typed on a phone keypad. A digit key pressed again before its timer runs out
 * steps through that key's letters in place (multi-tap); '#' switches between lower case, upper
 * case and digits, and a keyboard that sends characters types them directly. Mode 1, the amounts
 * and numbers, types the digit keys as digits. Mode 2 shows the
 * text masked (the letter still being chosen stays visible), and modes 2 and 3, the account
 * fields, take no spaces. command is the field's own soft key item, which deletes the last
 * character; update blinks the cursor and ends the multi-tap timer.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.MenuItem;

public final class InputField implements Callback
{
	private static final String[] KEY_CHARS = { " 0", ".,?!@-_1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7",
			"tuv8", "wxyz9" };
	private static final String[] CHAR_SETS = { "abc", "ABC", "123" };

	public int x;
	public int y;
	public int width;
	public int height;
	public boolean focused;
	/** Shown in the box while the text is empty. */
	public String label = "";
	public MenuItem command;
	private String text = "";
	private int maxLength = 20;
	private int inputMode;
	/** 0 lower case letters, 1 upper case, 2 digits; '#' steps through them. */
	private int charSet;
	private int lastKey = -1;
	private int tapIndex;
	/** Frames left in which the same key changes the last letter instead of adding one. */
	private int tapTimer;
	private int blink;

	public InputField()
	{
		command = new MenuItem("Xóa", this);
	}

	public final void execute()
	{
		deleteLast();
	}

	public final String getText()
	{
		return text;
	}

	public final void setText(String s)
	{
		text = s == null ? "" : s;
		lastKey = -1;
	}

	public final void setInputMode(int mode)
	{
		inputMode = mode;
	}

	public final void setMaxLength(int length)
	{
		maxLength = length;
	}

	/**
	 * Deletes the last character.
	 */
	public final void deleteLast()
	{
		if (text.length() > 0) {
			text = text.substring(0, text.length() - 1);
		}
		lastKey = -1;
	}

	public final void onKey(int keyCode)
	{
		if (keyCode == 35) {
			charSet = (charSet + 1) % 3;
			lastKey = -1;
		} else if (keyCode >= 48 && keyCode <= 57 && charSet < 2 && inputMode != 1) {
			String chars = KEY_CHARS[keyCode - 48];
			if (inputMode >= 2) {
				chars = chars.trim();
			}
			if (keyCode == lastKey && tapTimer > 0) {
				tapIndex = (tapIndex + 1) % chars.length();
				text = text.substring(0, text.length() - 1);
			} else if (text.length() < maxLength) {
				tapIndex = 0;
				lastKey = keyCode;
			} else {
				return;
			}
			char c = chars.charAt(tapIndex);
			text += charSet == 1 ? Character.toUpperCase(c) : c;
			tapTimer = 20;
		} else if (keyCode > 32 || keyCode == 32 && inputMode < 2) {
			// a digit in the digit set, '*', or a character from a full keyboard
			if (text.length() < maxLength) {
				text += (char) keyCode;
			}
			lastKey = -1;
		}
	}

	public final void update()
	{
		if (tapTimer > 0 && --tapTimer == 0) {
			lastKey = -1;
		}
		blink = (blink + 1) % 20;
	}

	public final void paint(Graphics g)
	{
		g.setClip(x, y, width, height);
		g.setColor(0xFFFFFF);
		g.fillRect(x, y, width, height);
		g.setColor(focused ? 0xFF8000 : 0x808080);
		g.drawRect(x, y, width - 1, height - 1);
		GameFont font = FontManager.textFont;
		int textTop = y + (height - font.getHeight()) / 2;
		int right = x + width - 3;
		if (focused) {
			right -= FontManager.secondary.stringWidth(CHAR_SETS[charSet]) + 2;
			FontManager.secondary.drawString(g, CHAR_SETS[charSet], x + width - 3, textTop, 1);
		}
		String shown = text;
		if (inputMode == 2) {
			StringBuffer mask = new StringBuffer();
			int hidden = lastKey != -1 ? text.length() - 1 : text.length();
			for (int i = 0; i < hidden; i++) {
				mask.append('*');
			}
			shown = mask.append(text.substring(hidden)).toString();
		}
		g.clipRect(x + 2, y + 1, right - x - 2, height - 2);
		if (text.length() == 0 && !focused) {
			FontManager.secondary.drawString(g, label, x + 3, textTop, 0);
		}
		// A text wider than the box is shifted left so that its end and the cursor stay in view.
		int textX = x + 3;
		int textWidth = font.stringWidth(shown);
		if (textX + textWidth + 2 > right) {
			textX = right - textWidth - 2;
		}
		font.drawString(g, shown, textX, textTop, 0);
		if (focused && blink < 10) {
			g.setColor(0x000000);
			g.drawLine(textX + textWidth, textTop, textX + textWidth, textTop + font.getHeight() - 2);
		}
	}
}
