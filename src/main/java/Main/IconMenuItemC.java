package Main;

/*
 * Menu item whose icon is the 16x16 tile at y 48 of the farm screen's itemImage, centred on x, y.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.MenuItem;

final class IconMenuItemC extends MenuItem {
    private FarmScreen screen;

    IconMenuItemC(FarmScreen screen, String label, Callback action) {
        super(label, action);
        this.screen = screen;
    }

    public final void paint(Graphics g, int x, int y) {
        g.drawRegion(this.screen.itemImage, 0, 48, 16, 16, 0, x, y, 3);
    }
}
