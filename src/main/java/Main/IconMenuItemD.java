package Main;

/*
 * Menu item whose icon row is set per instance: row n draws the 16x16 tile at y = n*16 of
 * itemImage (row 3 is y 48), centred on x, y.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.MenuItem;

final class IconMenuItemD extends MenuItem {
    private FarmScreen screen;
    private final int row;

    IconMenuItemD(FarmScreen screen, String label, Callback action, int row) {
        super(label, action);
        this.screen = screen;
        this.row = row;
    }

    public final void paint(Graphics g, int x, int y) {
        g.drawRegion(this.screen.itemImage, 0, row << 4, 16, 16, 0, x, y, 3);
    }
}
