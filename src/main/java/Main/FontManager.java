/*
 * Holds the shared GameFont objects that the screens draw with. Each one is built once, when the
 * class loads, from a device font style, a size and a colour. Most are small and plain, in black
 * or white. boldFont is the only one that also gets an outline colour, and timerFont is the only
 * one at the large size.
 */
package Main;

import javax.microedition.lcdui.Font;

/**
 * The fonts the screens draw with, by use. No font images ship with the client: each is a device
 * font in a colour.
 */
public final class FontManager
{
	/**
	 * Short names for the MIDP Font constants, so that each field below reads as style, size,
	 * colour.
	 */
	private static final int PLAIN = Font.STYLE_PLAIN, BOLD = Font.STYLE_BOLD;
	private static final int SMALL = Font.SIZE_SMALL, MEDIUM = Font.SIZE_MEDIUM, LARGE = Font.SIZE_LARGE;

	/**
	 * These fields are public and not final, so any code can swap in another font, and every
	 * screen that uses that field will draw with it.
	 */
	public static GameFont formFont = new GameFont(PLAIN, SMALL, 0x000000);
	public static GameFont regular = new GameFont(PLAIN, SMALL, 0x000000);
	public static GameFont textFont = new GameFont(PLAIN, SMALL, 0x000000);
	public static GameFont normalFont = new GameFont(PLAIN, SMALL, 0x000000);
	public static GameFont listFont = new GameFont(PLAIN, SMALL, 0x000000);
	public static GameFont infoFont = new GameFont(PLAIN, SMALL, 0x000000);
	public static GameFont chatFont = new GameFont(PLAIN, SMALL, 0x000000);
	public static GameFont primary = new GameFont(PLAIN, SMALL, 0x000000);
	/**
	 * This font is grey. InputField uses it for the label of an empty field and for the tag that
	 * shows the character set.
	 */
	public static GameFont secondary = new GameFont(PLAIN, SMALL, 0x606060);
	public static GameFont smallFont = new GameFont(PLAIN, SMALL, 0x000000);
	/**
	 * The fourth argument outlines each letter in white, so black text stays readable on dark
	 * ground.
	 */
	public static GameFont boldFont = new GameFont(BOLD, SMALL, 0x000000, 0xFFFFFF);
	public static GameFont labelFont = new GameFont(BOLD, SMALL, 0xFFFFFF);
	public static GameFont menuFont = new GameFont(BOLD, SMALL, 0x000000);
	public static GameFont titleFont = new GameFont(BOLD, MEDIUM, 0xFFFFFF);
	public static GameFont bannerFont = new GameFont(BOLD, MEDIUM, 0xFFFF00);
	public static GameFont messageFont = new GameFont(PLAIN, SMALL, 0xFFFFFF);
	public static GameFont font = new GameFont(PLAIN, SMALL, 0xFFFFFF);
	public static GameFont nameFont = new GameFont(PLAIN, SMALL, 0xFFFFFF);
	public static GameFont floatFont = new GameFont(BOLD, SMALL, 0xFFFF00);
	public static GameFont badgeFont = new GameFont(BOLD, SMALL, 0xFFFFFF);
	public static GameFont moneyFont = new GameFont(BOLD, SMALL, 0xFFCC00);
	public static GameFont betFont = new GameFont(BOLD, SMALL, 0xFFCC00);
	public static GameFont tableIdFont = new GameFont(BOLD, SMALL, 0xFFFFFF);
	public static GameFont timerFont = new GameFont(BOLD, LARGE, 0xFF0000);
}
