/*
 * Sends all drawing into the shared screenBuffer image and copies that image to the screen on each
 * flush or paint. This way the capture code copies exactly the frame that was shown.
 */
package Seltania;

import javax.microedition.lcdui.Graphics;

public class BufferedCanvas extends CaptureCanvas
{
  protected BufferedCanvas(boolean suppressKeyEvents)
  {
	super(suppressKeyEvents);
  }
  public void flushGraphics()
  {
	super.getGraphics().drawImage(screenBuffer, 0, 0, Graphics.TOP |
								  Graphics.LEFT);
	super.flushGraphics();
  }
  public void flushGraphics(int x, int y, int width, int height)
  {
	super.getGraphics().drawImage(screenBuffer, 0, 0, Graphics.TOP |
								  Graphics.LEFT);
	super.flushGraphics(x, y, width, height);
  }
  public void paint(Graphics g)
  {
	g.drawImage(screenBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
  }
  /**
   * Game code that draws through this draws into the buffer, not onto the screen.
   */
  protected Graphics getGraphics()
  {
	return screenBuffer.getGraphics();
  }

}
