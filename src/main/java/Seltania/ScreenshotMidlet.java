package Seltania;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Base class for MIDlet. Just a little commonly used code
 */
public abstract class ScreenshotMidlet extends MIDlet
{
  /**
   * Current running midlet instance
   */
  public static ScreenshotMidlet instance;
  /**
   * Display of the instance
   */
  public static Display          display;

  /**
   * Publishes this instance and its Display statically, for the settings form and the app-property
   * lookups.
   */
  public ScreenshotMidlet()
  {
	instance = this;
	display = Display.getDisplay(this);
  }
}
