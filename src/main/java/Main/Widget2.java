/*
 * Base for drawable parts: subclasses must implement paint and may override update, which does
 * nothing by default.
 */
package Main;

import javax.microedition.lcdui.Graphics;

public abstract class Widget2 {
  public abstract void paint(Graphics g);

  public void update() {}
}
