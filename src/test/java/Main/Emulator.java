package Main;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Starts the game in MicroEmulator's headless device with an in-memory record store, the way
 * Headless.main does, after saving the server address the game reads at start.
 */
final class Emulator
{
	static void start(String savedServer) throws Exception
	{
		Headless headless = new Headless();
		Field field = Headless.class.getDeclaredField("emulator");
		field.setAccessible(true);
		Common emulator = (Common)field.get(headless);
		emulator.initParams(new ArrayList(Arrays.asList("--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", "Main.GameMidlet")),
				new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
		if (savedServer != null) {
			RecordStore store = RecordStore.openRecordStore("vtAVIP", true);
			byte[] data = savedServer.getBytes();
			store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		}
		emulator.initMIDlet(true);
		for (int i = 0; i < 100 && GameCanvas.currentScene == null; i++)
			Thread.sleep(50);
	}

	/** Waits up to thirty seconds (the machine may be busy) for the condition the frame loop should bring about. */
	static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		return condition.getAsBoolean();
	}

	/** Starts the game against the stand-in on the port, logs the user in (an account the stand-in was given, without a character yet) and makes the avatar: ends in the city. */
	static void startInCity(int port, String user) throws Exception
	{
		start("127.0.0.1:" + port);
		waitFor(() -> GameCanvas.currentScene == GameCanvas.loginScreen && GameCanvas.loginScreen.middleCommand != null);
		GameCanvas.loginScreen.userIdField.setText(user);
		GameCanvas.loginScreen.passwordField.setText("mk");
		press(-5);
		assertTrue(waitFor(() -> GameCanvas.currentScene instanceof AvatarEditor));
		press(-5);
		// The city shows before it closes the wait message, which would take a key pressed then.
		assertTrue(waitFor(() -> GameCanvas.currentScene instanceof CityScreen && GameCanvas.activeOverlay == null));
	}

	/** From the city, what a game door of the casino map does (Player2: the door's pending action, 0 to 3, then the casino service), then fire on the first room and the first table. */
	static void openFirstTable(int door, String rooms) throws Exception
	{
		press(-5);
		assertTrue(waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen && GameCanvas.activeOverlay == null));
		GameCanvas.parkScreen.chosenGame = door;
		ServerRequests.getInstance().requestHandler(3);
		assertTrue(waitFor(() -> GameCanvas.currentScene instanceof RoomScreen && GameCanvas.activeOverlay == null));
		org.junit.Assert.assertEquals(rooms, RoomScreen.getInstance().title);
		press(-5);
		assertTrue(waitFor(() -> GameCanvas.currentScene instanceof TableSelectScreen && GameCanvas.activeOverlay == null));
		press(-5);
	}

	/** Presses and releases the key, then lets the frame loop run: two frames at least, however slow the machine, so that no press is lost in the next. */
	static void press(int keyCode) throws InterruptedException
	{
		int frame = GameCanvas.frameCounter;
		GameCanvas.instance.keyPressed(keyCode);
		GameCanvas.instance.keyReleased(keyCode);
		Thread.sleep(150);
		waitFor(() -> Math.abs(GameCanvas.frameCounter - frame) >= 2);
	}

	/** The text of the shared message box, or null while none is shown. */
	static String message()
	{
		try {
			if (GameCanvas.activeOverlay != GameCanvas.dialog)
				return null;
			Field lines = ChoiceDialog.class.getDeclaredField("lines");
			lines.setAccessible(true);
			return String.join(" ", (String[]) lines.get(GameCanvas.dialog)).trim();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Fires the entry of the open menu with the label (or, failing that, the first starting with it) once the ring stands still. */
	static void choose(String label) throws InterruptedException
	{
		assertTrue(waitFor(() -> GameCanvas.menu.visible && (GameCanvas.menu.mode != 1 || GameCanvas.menu.turnDirection == 0)));
		java.util.Vector items = GameCanvas.menu.items;
		int found = -1;
		for (int i = 0; i < items.size(); i++) {
			String entry = ((unnamed.MenuItem) items.elementAt(i)).label;
			if (entry.equals(label) || found < 0 && entry.startsWith(label))
				found = i;
		}
		assertTrue("no menu entry " + label, found >= 0);
		GameCanvas.menu.selected = found;
		press(-5);
	}

	/** Walks up into the door tile at (column, row) of the loaded map from the top of the tile below it, holding the key until a step is taken or the door's wait message shows. */
	static void walkIntoDoor(int column, int row) throws InterruptedException
	{
		walk(column * 24 + 12, row * 24 + 26, -1);
	}

	/** Stands at (x, y) and holds the arrow key until a step is taken, a message shows or the door opens its screen. */
	static void walk(int x, int y, int keyCode) throws InterruptedException
	{
		// A map just loaded may still place the player at its entry: stand again until it stays.
		for (int i = 0; i < 10 && (i == 0 || GameMidlet.myPlayer.posX != x || GameMidlet.myPlayer.posY != y); i++) {
			GameMidlet.myPlayer.posX = x;
			GameMidlet.myPlayer.posY = y;
			Thread.sleep(100);
		}
		Object scene = GameCanvas.currentScene, grid = GridMenu.instance;
		GameCanvas.instance.keyPressed(keyCode);
		for (int i = 0; i < 2000 && GameMidlet.myPlayer.posX == x && GameMidlet.myPlayer.posY == y && GameCanvas.activeOverlay == null
				&& GameCanvas.currentScene == scene && GridMenu.instance == grid; i++)
			Thread.sleep(5);
		GameCanvas.instance.keyReleased(keyCode);
	}
}
