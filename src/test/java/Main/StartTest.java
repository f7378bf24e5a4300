package Main;

import static Main.Emulator.press;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.MenuItem;

/** The start: splash, login screen, typing; and the dialog and menu input the frame loop drives. */
public class StartTest
{
	private static boolean splashFirst;

	@BeforeClass
	public static void start() throws Exception
	{
		Emulator.start("127.0.0.1:4567");
		splashFirst = GameCanvas.currentScene instanceof SplashScreen;
		Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.loginScreen && GameCanvas.loginScreen.middleCommand != null);
	}


	@Test
	public void splashGivesWayToTheLoginScreenAndKeysTypeIntoTheUserField() throws Exception
	{
		assertTrue(splashFirst);
		assertSame(GameCanvas.loginScreen, GameCanvas.currentScene);
		LoginScreen login = GameCanvas.loginScreen;
		press(50);
		press(50);
		press(56);
		assertEquals("bt", login.userIdField.getText());
		assertEquals("", login.passwordField.getText());
		// Down moves the focus to the password field, which then takes the keys.
		press(-2);
		assertTrue(Emulator.waitFor(() -> login.passwordField.focused));
		press(57);
		assertEquals("w", login.passwordField.getText());
		assertEquals("bt", login.userIdField.getText());
	}

	@Test
	public void savedServerAddressReplacesTheDefault()
	{
		assertEquals("127.0.0.1", GameMidlet.host);
		assertEquals(4567, GameMidlet.port);
	}

	@Test
	public void optionDialogMovesWithTheArrowsAndRunsTheChosenOptionOnFire() throws Exception
	{
		final int[] ran = {-1};
		Vector options = new Vector();
		for (int i = 0; i < 3; i++) {
			final int option = i;
			options.addElement(new MenuItem("Option " + i, new Callback() {
				public void execute()
				{
					ran[0] = option;
					GameCanvas.closeDialog();
				}
			}));
		}
		GameCanvas.showOptions("Chọn", options);
		// Up from the first option wraps to the last, down then steps back to the first and on.
		press(-1);
		assertTrue(Emulator.waitFor(() -> GameCanvas.dialog.selected == 2));
		press(-2);
		press(-2);
		assertTrue(Emulator.waitFor(() -> GameCanvas.dialog.selected == 1));
		press(-5);
		assertTrue(Emulator.waitFor(() -> ran[0] == 1));
		assertNull(GameCanvas.activeOverlay);
	}

	@Test
	public void listMenuRunsTheSelectedItemOnFireAndClosesOnTheRightSoftKey() throws Exception
	{
		final int[] ran = {-1};
		Vector items = new Vector();
		for (int i = 0; i < 2; i++) {
			final int item = i;
			items.addElement(new MenuItem("Item " + i, new Callback() {
				public void execute()
				{
					ran[0] = item;
				}
			}));
		}
		GameCanvas.menu.open(items, 0);
		press(-2);
		assertTrue(Emulator.waitFor(() -> GameCanvas.menu.selected == 1));
		press(-5);
		assertTrue(Emulator.waitFor(() -> ran[0] == 1));
		assertFalse(GameCanvas.menu.visible);

		GameCanvas.menu.open(items, 0);
		press(-7);
		assertTrue(Emulator.waitFor(() -> !GameCanvas.menu.visible));
		assertEquals(1, ran[0]);
	}

	/** The pixels a font draws for the text on a white strip. */
	private static int[] drawn(GameFont font, String text)
	{
		javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(100, 20);
		font.drawString(image.getGraphics(), text, 50, 2, 2);
		int[] pixels = new int[100 * 20];
		image.getRGB(pixels, 0, 100, 0, 0, 100, 20);
		return pixels;
	}

	@Test
	public void textMarkedWithHashAndDollarIsDrawnInAnotherColourWithoutTheMarkers()
	{
		// The lobbies blink their soft keys by switching to the marked label.
		GameFont font = FontManager.boldFont;
		assertEquals(font.stringWidth("Sẵn sàng"), font.stringWidth("#Sẵn sàng$"));
		int[] plain = drawn(font, "Sẵn sàng");
		int[] marked = drawn(font, "#Sẵn sàng$");
		int white = plain[0];
		boolean recoloured = false;
		for (int i = 0; i < plain.length; i++) {
			assertEquals("pixel " + i, plain[i] == white, marked[i] == white);
			recoloured |= plain[i] != marked[i];
		}
		assertTrue(recoloured);
		// A # with no $ after it is a character of its own, as is a $ outside a marked run.
		assertFalse(java.util.Arrays.equals(drawn(font, "#"), drawn(font, "")));
		assertEquals(font.stringWidth("100") + font.stringWidth("$"), font.stringWidth("100$"));
	}

	@Test
	public void amountDialogsTypeDigitsWhereTheAccountFieldsTypeLetters() throws Exception
	{
		GameCanvas.inputDialog.setMessage("Số tiền:", () -> {}, () -> {}, 1);
		for (int key : new int[] {53, 48, 48})
			GameCanvas.inputDialog.onSelect(key);
		assertEquals("500", GameCanvas.inputDialog.input.getText());
		GameCanvas.inputDialog.setMessage("Chuyển cho:", () -> {}, () -> {}, 3);
		GameCanvas.inputDialog.onSelect(53);
		assertEquals("j", GameCanvas.inputDialog.input.getText());
	}
}
