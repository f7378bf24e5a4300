/*
 * Abstract base holding a position, whose update and paint do nothing by default.
 */
package Main;

import javax.microedition.lcdui.Graphics;

public abstract class Widget
{
    public int posX;
    public int posY;

    public void update() {
    }

    public void paint(final Graphics graphics) {
    }
}
