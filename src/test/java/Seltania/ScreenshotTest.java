/*
 * Runs the screenshot MIDlet end to end on the headless emulator. startExample sends user.home to
 * a fresh temp directory, starts the example, and polls until the CaptureCanvas is current. The
 * tests call the canvas key handlers directly, then poll the emulated file system or the ScrShot
 * record store. Both tests share the static canvas and the static settings fields of
 * CaptureCanvas, PngSaver and SettingsForm.
 */
package Seltania;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/** The screenshot job through the example MIDlet, run on MicroEmulator's headless device. */
public class ScreenshotTest
{
  private static File fsRoot;
  private static CaptureCanvas canvas;

  @BeforeClass
  public static void startExample() throws Exception
  {
	File home = Files.createTempDirectory("scrshot").toFile();
	// This has to be set before Headless.main, so that the emulator's file system root, and with
	// it fsRoot, lies under the empty temp directory.
	System.setProperty("user.home", home.getPath());
	fsRoot = new File(home, ".microemulator/filesystem/c");
	Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad",
								"example/ScreenshotExample.jad", "--impl",
								"org.microemu.cldc.file.FileSystem",
								"Seltania.example.ScreenshotExample"});
	// Waits up to 100 times 50 ms, about 5 s, for the MIDlet to publish its Display.
	for (int i = 0; i < 100 && ScreenshotMidlet.display == null; i++)
	  Thread.sleep(50);
	canvas = (CaptureCanvas)shown(CaptureCanvas.class);
  }

  /** Waits for the display to show a screen of that type. */
  private static Object shown(Class<?> type) throws InterruptedException
  {
	// After the wait it returns whatever screen is current, even one of another type, so a
	// caller's cast fails there.
	for (int i = 0; i < 100 && !type.isInstance(ScreenshotMidlet.display.getCurrent()); i++)
	  Thread.sleep(50);
	return ScreenshotMidlet.display.getCurrent();
  }

  private static void hold(int key) throws InterruptedException
  {
	canvas.keyPressed(key);
	// Keeps the key down for longer than CaptureCanvas.interval before releasing it.
	Thread.sleep(CaptureCanvas.interval + 300);
	canvas.keyReleased(key);
  }

  @Test
  public void heldCaptureKeySavesThePixelsTheCanvasDrew() throws Exception
  {
	// The box moves one step right before the capture, and the spot checks at (50,70) and (44,70)
	// depend on that position.
	canvas.keyPressed(canvas.getKeyCode(javax.microedition.lcdui.Canvas.RIGHT));
	hold(CaptureCanvas.captureKey);
	File[] shots = null;
	for (int i = 0; i < 100 && (shots == null || shots.length == 0); i++)
	  {
		Thread.sleep(50);
		shots = fsRoot.listFiles((dir, name) -> name.startsWith("ScreenshotExample_")
								 && name.endsWith(".png"));
	  }
	// Exactly one PNG must exist, so a hold that saved twice fails here.
	assertEquals(1, shots.length);
	// Gives the save time to finish writing after the file first shows in the listing.
	Thread.sleep(200);
	BufferedImage png = ImageIO.read(shots[0]);
	int w = CaptureCanvas.screenBuffer.getWidth(), h = CaptureCanvas.screenBuffer.getHeight();
	assertEquals(w, png.getWidth());
	assertEquals(h, png.getHeight());
	int[] drawn = new int[w * h];
	CaptureCanvas.screenBuffer.getRGB(drawn, 0, w, 0, 0, w, h);
	for (int y = 0; y < h; y++)
	  for (int x = 0; x < w; x++)
		assertEquals("pixel " + x + "," + y, drawn[y * w + x], png.getRGB(x, y));
	// The box, moved one step right, and the background around it.
	assertEquals(0xFFF0C020, png.getRGB(50, 70));
	assertEquals(0xFF2040A0, png.getRGB(44, 70));
  }

  @Test
  public void settingsSaveToScrShotAndFallBackToTheJad() throws Exception
  {
	hold(CaptureCanvas.settingsKey);
	SettingsForm form = (SettingsForm)shown(SettingsForm.class);
	((TextField)form.get(0)).setString("file:///e/shot_");
	((TextField)form.get(1)).setString("55");
	((TextField)form.get(3)).setString("700");
	((TextField)form.get(4)).setString("9");
	form.commandAction(new Command("Luu", Command.OK, 1), form);
	assertSame(canvas, shown(CaptureCanvas.class));

	// Zeroing these first proves that the values checked below come from the record store, not
	// from the form.
	CaptureCanvas.captureKey = CaptureCanvas.settingsKey = 0;
	PngSaver.saveDir = null;
	SettingsForm.loadSettings();
	assertEquals(55, CaptureCanvas.captureKey);
	// Field 2 was not edited, so the settings key keeps 51.
	assertEquals(51, CaptureCanvas.settingsKey);
	assertEquals(700, CaptureCanvas.interval);
	assertEquals(9, PngSaver.compressionLevel);
	assertEquals("file:///e/shot_", PngSaver.saveDir);

	// Cancel leaves the store as it was.
	new SettingsForm(canvas).commandAction(new Command("Huy", Command.CANCEL, 1), null);
	assertSame(canvas, shown(CaptureCanvas.class));
	RecordStore rms = RecordStore.openRecordStore("ScrShot", false);
	// Save wrote one record and Cancel added none.
	assertEquals(1, rms.getNumRecords());
	rms.closeRecordStore();

	// Without a record the JAD properties a, b, d and c with the MIDlet name apply.
	RecordStore.deleteRecordStore("ScrShot");
	// With the store deleted, the values come from the JAD, and saveDir is the c property followed
	// by the MIDlet name.
	SettingsForm.loadSettings();
	assertEquals(49, CaptureCanvas.captureKey);
	assertEquals(51, CaptureCanvas.settingsKey);
	assertEquals(1000, CaptureCanvas.interval);
	assertEquals(1, PngSaver.compressionLevel);
	assertEquals("file:///c/ScreenshotExample_", PngSaver.saveDir);
  }
}
