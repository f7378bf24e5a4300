package Main;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One playing card. At the tiến lên table value is rank * 4 + suit: ranks 3, 4, ..., K, A, 2
 * (0..12) and suits spades, clubs, diamonds, hearts (0..3), so value 0 is the three of spades, a
 * higher value is a stronger card, and -1 is a card face down. posX/posY are where the table last
 * laid it out: the centre of its bottom edge. No card images ship with the client, so the card
 * is drawn with the device font.
 */
public class Card
{
	public byte value;
	public boolean selected;
	public int posX;
	public int posY;

	private static final String[] RANKS = { "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2" };
	private static final String[] SUITS = { "\u2660", "\u2663", "\u2666", "\u2665" };
	private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	public Card(int value)
	{
		this.value = (byte) value;
	}

	public Card(byte value, boolean selected)
	{
		this.value = value;
		this.selected = selected;
	}

	/** The whole face: the corner index and the suit again in the middle. */
	public void drawFull(Graphics g)
	{
		drawCovered(g);
		if (value >= 0)
		{
			g.drawString(SUITS[value & 3], posX, posY - 14, Graphics.BASELINE | Graphics.HCENTER);
		}
	}

	/** A card under the next one of a fan: only its left strip, with the index, shows. */
	public void drawCovered(Graphics g)
	{
		draw(g, 30, 40);
	}

	/** The narrow cards of a small screen: rank and suit only. */
	public void drawSmall(Graphics g)
	{
		draw(g, 16, 24);
	}

	private void draw(Graphics g, int width, int height)
	{
		int x = posX - width / 2, y = posY - height;
		g.setColor(value < 0 ? 0x2050A0 : 0xFFFFFF);
		g.fillRoundRect(x, y, width, height, 6, 6);
		g.setColor(0x000000);
		g.drawRoundRect(x, y, width, height, 6, 6);
		if (value < 0)
		{
			g.drawRect(x + 3, y + 3, width - 6, height - 6);
			return;
		}
		g.setFont(FONT);
		g.setColor((value & 3) >= 2 ? 0xD00000 : 0x000000);
		g.drawString(RANKS[value >> 2], x + 2, y + 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(SUITS[value & 3], x + 2, y + FONT.getHeight() - 1, Graphics.TOP | Graphics.LEFT);
	}
}
