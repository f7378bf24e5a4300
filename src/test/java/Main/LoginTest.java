package Main;

import static Main.Emulator.press;
import static Main.Emulator.message;

import static org.junit.Assert.*;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Log in, avatar, register and remember-password against the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest
{
	private static LoginScreen login;

	@BeforeClass
	public static void start() throws Exception
	{
		Emulator.start("127.0.0.1:" + StandIn.start("lan:mk1"));
		Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.loginScreen && GameCanvas.loginScreen.middleCommand != null);
		login = GameCanvas.loginScreen;
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}



	/** Leaves the game for the login screen, as after a lost connection. */
	private static void backToLogin() throws Exception
	{
		ServerConnection.getInstance().close();
		GameCanvas.closeDialog();
		login.onShow();
		Thread.sleep(200);
	}

	@Test
	public void a_newPlayerLogsInMakesAnAvatarAndReachesTheCity() throws Exception
	{
		login.userIdField.setText("lan");
		login.passwordField.setText("mk1");
		// "Nhớ" sits on the check-box row; turning it on saves the account on a good login.
		press(-2);
		press(-2);
		press(-5);
		assertTrue(login.rememberMe);
		press(-1);
		press(-1);
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof AvatarEditor));
		assertEquals("lan", GameMidlet.player.name);
		assertEquals(-1, GameCanvas.dataStore.characterId);
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof CityScreen));
		assertTrue(GameCanvas.dataStore.characterId > 0);
		assertEquals(5, GameMidlet.myPlayer.items.size());
	}

	@Test
	public void b_wrongPasswordAndUnknownNameAreRefusedAndEmptyFieldsAreCaught() throws Exception
	{
		backToLogin();
		login.userIdField.setText("lan");
		login.passwordField.setText("");
		press(-5);
		// An empty password sends nothing and moves the focus to the password field.
		assertTrue(Emulator.waitFor(() -> login.passwordField.focused));
		assertNull(GameCanvas.activeOverlay);
		login.passwordField.setText("sai");
		press(-5);
		assertTrue(Emulator.waitFor(() -> "Sai mật khẩu.".equals(message())));
		assertSame(login, GameCanvas.currentScene);
		// A name the stand-in was not given has no account: registering one ends in a paid SMS.
		backToLogin();
		login.userIdField.setText("moi");
		login.passwordField.setText("mk1");
		press(-5);
		assertTrue(Emulator.waitFor(() -> "Tài khoản không tồn tại.".equals(message())));
		assertSame(login, GameCanvas.currentScene);
	}


	@Test
	public void c_registeringATakenIdIsRefused() throws Exception
	{
		backToLogin();
		press(-6);
		assertTrue(login.confirmMode);
		login.userIdField.setText("lan");
		login.passwordField.setText("abc");
		login.confirmField.setText("abd");
		login.doRegister();
		assertEquals("Password không khớp nhau.", message().trim());
		GameCanvas.closeDialog();
		login.confirmField.setText("abc");
		login.doRegister();
		assertTrue(Emulator.waitFor(() -> {
			String text = message();
			return text != null && text.startsWith("Game ID này đã bị người khác sử dụng.");
		}));
	}

	@Test
	public void d_rememberedAccountFillsTheFieldsAtTheNextStart() throws Exception
	{
		LoginScreen next = new LoginScreen();
		assertEquals("lan", next.userIdField.getText());
		assertEquals("mk1", next.passwordField.getText());
		assertTrue(next.rememberMe);
	}

	@Test
	public void e_aSecondStartOnTheSamePhoneDrawsTheOwnAvatarFromTheCachedResources() throws Exception
	{
		// A new start keeps the record stores of the first login's resource sync, nothing else.
		backToLogin();
		// c_ left the register form open: its "Đóng" goes back to logging in.
		press(-6);
		assertFalse(login.confirmMode);
		GameCanvas.dataStore = new DataStore();
		// The phone stored one image more than the server now sends: the extra one is not read.
		DataStore stored = new DataStore();
		assertTrue(stored.loadIds());
		short[] ids = java.util.Arrays.copyOf(stored.imageIds, stored.imageCount + 1);
		stored.saveIds((byte) ids.length, ids, stored.regionVersion, stored.avatarVersion);
		login.userIdField.setText("lan");
		login.passwordField.setText("mk1");
		press(-5);
		DataStore cache = GameCanvas.dataStore;
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof CityScreen && cache.avatars != null
				&& cache.regions != null && GameCanvas.activeOverlay == null));
		assertEquals(5, GameMidlet.myPlayer.items.size());
		for (int i = 0; i < GameMidlet.myPlayer.items.size(); i++) {
			SeatInfo part = cache.avatars[((ItemSlot) GameMidlet.myPlayer.items.elementAt(i)).itemId];
			assertNotNull(cache.images[cache.regions[part.frameIds[0]].sheet]);
		}
		GameMidlet.myPlayer.paint(javax.microedition.lcdui.Image.createImage(240, 320).getGraphics());
	}
}
