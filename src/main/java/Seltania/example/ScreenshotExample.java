package Seltania.example;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import Seltania.BufferedCanvas;
import Seltania.ScreenshotMidlet;

/**
 * Example of the screenshot library: a MIDlet showing a canvas that draws a box the arrow keys
 * move. Holding the capture key (JAD property "a") for "d" milliseconds saves the screen as a PNG,
 * holding the settings key ("b") opens the settings form.
 */
public class ScreenshotExample extends ScreenshotMidlet
{
  private ExampleCanvas canvas;

  protected void startApp()
  {
	if (canvas == null)
	  canvas = new ExampleCanvas();
	display.setCurrent(canvas);
	canvas.draw();
  }
  protected void pauseApp()
  {}
  protected void destroyApp(boolean unconditional)
  {}

  static final class ExampleCanvas extends BufferedCanvas
  {
	private int boxX = 40, boxY = 60;

	ExampleCanvas()
	{
	  super(false);
	}
	void draw()
	{
	  Graphics g = getGraphics();
	  g.setColor(0x2040A0);
	  g.fillRect(0, 0, getWidth(), getHeight());
	  g.setColor(0xF0C020);
	  g.fillRect(boxX, boxY, 50, 30);
	  g.setColor(0xFFFFFF);
	  g.drawString("Seltania", 4, 4, Graphics.TOP | Graphics.LEFT);
	  flushGraphics();
	}
	protected void kp(int keyCode)
	{
	  switch (getGameAction(keyCode))
		{
		case Canvas.LEFT: boxX -= 8; break;
		case Canvas.RIGHT: boxX += 8; break;
		case Canvas.UP: boxY -= 8; break;
		case Canvas.DOWN: boxY += 8; break;
		default: return;
		}
	  draw();
	}
  }
}
