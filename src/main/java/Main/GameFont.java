package Main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A device font in one colour. Align 0 draws from x to the right, 1 ends at x, 2 centres on x;
 * y is the top of the text.
 */
public final class GameFont
{
	private final Font font;
	private final int color;

	public GameFont(int style, int size, int color)
	{
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	public void drawString(Graphics g, String text, int x, int y, int align)
	{
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	public int stringWidth(String text)
	{
		return font.stringWidth(text);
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
