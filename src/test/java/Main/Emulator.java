package Main;

import java.lang.reflect.Field;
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

	/** Waits up to fifteen seconds for the condition the frame loop should bring about. */
	static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		return condition.getAsBoolean();
	}
}
