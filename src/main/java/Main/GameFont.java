package Main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A device font in one colour. Align 0 draws from x to the right, 1 ends at x, 2 centres on x;
 * y is the top of the text. Text between the markers '#' and '$' is drawn in a second colour and
 * the markers are neither drawn nor measured (the lobbies blink their soft keys this way); a '#'
 * with no '$' after it, or a '$' outside a marked run, is a plain character. A font with an
 * outline colour rings each letter with it, so that it reads on dark and light ground alike.
 */
public final class GameFont
{
	private static final int MARKED_COLOR = 0xFF6600;

	private final Font font;
	private final int color;
	private final int outline;

	public GameFont(int style, int size, int color)
	{
		this(style, size, color, -1);
	}

	public GameFont(int style, int size, int color, int outline)
	{
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
		this.outline = outline;
	}

	public void drawString(Graphics g, String text, int x, int y, int align)
	{
		g.setFont(font);
		if (align == 1)
			x -= stringWidth(text);
		else if (align == 2)
			x -= stringWidth(text) / 2;
		drawRuns(g, text, x, y);
	}

	public int stringWidth(String text)
	{
		return drawRuns(null, text, 0, 0);
	}

	/**
	 * Draws the text from x (when g is not null), plain and marked runs in their colours without
	 * the markers, and returns the x where it ends.
	 */
	private int drawRuns(Graphics g, String text, int x, int y)
	{
		boolean marked = false;
		int start = 0;
		for (int i = 0; i <= text.length(); i++) {
			if (i < text.length() && (marked ? text.charAt(i) != '$'
					: text.charAt(i) != '#' || text.indexOf('$', i) < 0))
				continue;
			if (g != null && i > start) {
				if (outline >= 0) {
					g.setColor(outline);
					for (int d = 0; d < 4; d++)
						g.drawSubstring(text, start, i - start, x + (d - 1) % 2, y + (d - 2) % 2, Graphics.TOP | Graphics.LEFT);
				}
				g.setColor(marked ? MARKED_COLOR : color);
				g.drawSubstring(text, start, i - start, x, y, Graphics.TOP | Graphics.LEFT);
			}
			x += font.substringWidth(text, start, i - start);
			marked = !marked;
			start = i + 1;
		}
		return x;
	}

	public int getHeight()
	{
		return font.getHeight();
	}

	/**
	 * Breaks the text into lines no wider than width, at spaces where it can and inside a word
	 * that alone is too wide; a newline always breaks.
	 */
	public String[] splitLines(String text, int width)
	{
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = start;
			int lastSpace = -1;
			while (end < text.length() && text.charAt(end) != '\n'
					&& font.substringWidth(text, start, end - start + 1) <= width) {
				if (text.charAt(end) == ' ')
					lastSpace = end;
				end++;
			}
			if (end < text.length() && text.charAt(end) != '\n' && lastSpace > start)
				end = lastSpace;
			if (end == start)
				end++;
			lines.addElement(text.substring(start, end).trim());
			start = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
