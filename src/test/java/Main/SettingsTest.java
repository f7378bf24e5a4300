/*
 * Tests the sound settings screen that start() reaches from the park menu as player "mai". a_
 * changes rows with the keypad, checks the "setting" record bytes, and reloads them into a fresh
 * screen. b_ and c_ read MidiPlayer's private static fields by reflection to see what saveSettings
 * does to the music. b_ ends by closing the screen with "Đóng". c_ drives the screen by direct
 * calls only. It swaps a failing proxy into the shared player array and puts the real player back
 * afterwards.
 */
package Main;

import static Main.Emulator.press;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The park's "Cài đặt.." screen: rows changed by the keypad, saved, loaded back, and the music. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest
{
	private static SoundSettingsScreen settings;

	@BeforeClass
	public static void start() throws Exception
	{
		Emulator.startInCity(StandIn.start("mai:mk"), "mai");
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen));
		// Menu, then "Cài đặt.." is the fourth entry.
		press(-6);
		press(-2);
		press(-2);
		press(-2);
		press(-5);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene instanceof SoundSettingsScreen));
		settings = (SoundSettingsScreen) GameCanvas.currentScene;
	}

	@AfterClass
	public static void stop()
	{
		StandIn.stop();
	}



	private static Object midi(String name) throws Exception
	{
		// The field is static, so get(null) reads it without an instance.
		Field field = MidiPlayer.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	@Test
	public void a_changedRowsAreSavedAndLoadedAtTheNextStart() throws Exception
	{
		// Right on the names row hides the names; down twice, right twice is volume 20.
		press(-4);
		press(-2);
		press(-2);
		press(-4);
		press(-4);
		assertTrue(Emulator.waitFor(() -> settings.volume == 20));
		// The record stores the three row values followed by the volume, giving 1, 0, 0, 20 here.
		assertArrayEquals(new int[] { 1, 0, 0 }, settings.values);
		press(-5);
		assertTrue(Emulator.waitFor(() -> java.util.Arrays.equals(new byte[] { 1, 0, 0, 20 }, RecordStoreUtil.readRecord("setting"))));
		// A fresh screen proves the values come from the record store, not from the object already
		// open.
		SoundSettingsScreen next = new SoundSettingsScreen();
		next.loadSettings();
		assertArrayEquals(new int[] { 1, 0, 0 }, next.values);
		assertEquals(20, next.volume);
	}

	@Test
	public void b_savingAVolumePlaysTheMusicAndZeroStopsIt() throws Exception
	{
		Player music = ((Player[]) midi("players"))[0];
		settings.volume = 50;
		settings.saveSettings();
		// Saving 50 leaves MidiPlayer's own volume field at 5.
		assertEquals(5, midi("volume"));
		assertTrue(Emulator.waitFor(() -> music.getState() == Player.STARTED));
		// Left from 0 wraps to 100; right from 100 wraps to 0, which stops the music.
		settings.volume = 0;
		// -3 is left and -4 is right on the volume row.
		press(-3);
		assertTrue(Emulator.waitFor(() -> settings.volume == 100));
		press(-4);
		assertTrue(Emulator.waitFor(() -> settings.volume == 0));
		press(-5);
		// A stopped JSR-135 Player returns to PREFETCHED.
		assertTrue(Emulator.waitFor(() -> music.getState() == Player.PREFETCHED));
		assertEquals(0, midi("volume"));
		// "Đóng" takes the player back to the park.
		press(-7);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScene == GameCanvas.parkScreen));
	}

	@Test
	public void c_musicThatCannotStartIsNotTriedAgain() throws Exception
	{
		Player[] players = (Player[]) midi("players");
		Player music = players[0];
		// A one-element array lets the handler lambda count the start calls.
		int[] starts = new int[1];
		// A device player whose start fails, with the volume control the music sets first.
		java.lang.reflect.InvocationHandler failing = (proxy, method, args) -> {
			if (method.getName().equals("start")) {
				starts[0]++;
				throw new javax.microedition.media.MediaException("no line");
			}
			if (method.getName().equals("getControl"))
				return java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
						new Class[] { javax.microedition.media.control.VolumeControl.class }, (p, m, a) -> 0);
			// A proxy returning null for a primitive return type throws, so long and int methods
			// return zero instead.
			return method.getReturnType() == long.class ? 0L : method.getReturnType() == int.class ? (Object) 0 : null;
		};
		// Replacing slot 0 of the shared array makes MidiPlayer use the failing proxy.
		players[0] = (Player) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Player.class }, failing);
		try {
			settings.volume = 50;
			settings.saveSettings();
			assertTrue(Emulator.waitFor(() -> starts[0] > 0));
			// The extra half second shows no retry follows the single failed start, and playIndex
			// is left at -1.
			Thread.sleep(500);
			assertEquals(1, starts[0]);
			assertEquals(-1, midi("playIndex"));
		} finally {
			// Saving volume 0 and restoring the real Player leaves MidiPlayer as b_ left it.
			settings.volume = 0;
			settings.saveSettings();
			players[0] = music;
		}
	}
}
