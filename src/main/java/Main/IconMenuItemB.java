package Main;

/*
 * Menu item drawn as the 24x24 icon at y 144 of the HUD icon sheet, centred on x, y.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.MenuItem;

final class IconMenuItemB extends MenuItem {
    IconMenuItemB(FarmScreen screen, String label, Callback action) {
        super(label, action);
    }

    public final void paint(Graphics g, int x, int y) {
        g.drawRegion(GameCanvas.parkScreen.commandImage, 0, 144, 24, 24, 0, x, y, 3);
    }
}
