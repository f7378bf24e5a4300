package Main;

/*
 * Menu item drawn as the 24x24 icon at y 192 of the park screen's command image, centred on x, y.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.MenuItem;

final class GiftIconButton extends MenuItem {
    private ParkScreen screen;

    GiftIconButton(ParkScreen screen, String label, Callback action) {
        super(label, action);
        this.screen = screen;
    }

    public final void paint(Graphics g, int x, int y) {
        g.drawRegion(this.screen.commandImage, 0, 192, 24, 24, 0, x, y, 3);
    }
}
