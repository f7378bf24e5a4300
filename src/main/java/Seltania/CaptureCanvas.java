/*
 * Watches two configurable keys on a game canvas. Pressing either one snapshots the shared
 * screenBuffer and starts a PngSaver thread, and releasing it interrupts that thread. All other
 * keys go to kp and kr, which subclasses override instead of keyPressed and keyReleased. The
 * buffer is created once, by the first canvas constructed, after the settings are loaded.
 */
package Seltania;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class CaptureCanvas extends GameCanvas
{
  protected static Image screenBuffer;
  public static int      captureKey;
  public static int      settingsKey;
  private PngSaver capturer;
  public static long interval;
  protected CaptureCanvas()
  {
	super(false);
	initBuffer();
  }
  protected CaptureCanvas(boolean suppressKeys)
  {
	super(suppressKeys);
	initBuffer();
  }
  public void keyPressed(int keyCode)
  {

	if (keyCode == captureKey || keyCode == settingsKey)
	  {
		// Renders the frame through paint into the buffer before the buffer is copied.
		paint(screenBuffer.getGraphics());
		// The thread gets an immutable copy: the game draws on in the buffer while it waits.
		capturer = new PngSaver(Image.createImage(screenBuffer), this, keyCode);
		capturer.start();
	  }
	else
	  {
		kp(keyCode);
	  }
  }
  protected void kp(int keyCode)
  {}
  protected void kr(int keyCode)
  {}
  protected void keyReleased(int keyCode)
  {
	if ((keyCode == captureKey || keyCode == settingsKey)
		&& capturer != null)
	  {
		capturer.interrupt();
		capturer = null;
	  }
	else
	  {
		kr(keyCode);
	  }
  }
  private void initBuffer()
  {
	if (screenBuffer == null)
	  {
		SettingsForm.loadSettings();
		// Full-screen mode is on only while the size is read, so the buffer covers the whole
		// display.
		super.setFullScreenMode(true);
		screenBuffer
		  = Image.createImage(super.getWidth(), super.getHeight());
		super.setFullScreenMode(false);
	  }
  }

}
