package Main;

/*
 * Menu item drawn as the 24x24 icon at y 216 of the park screen's command image, centred on x, y.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.MenuItem;

final class TrophyIconButton extends MenuItem {
    private ParkScreen icons;

    TrophyIconButton(ParkScreen icons, String label, Callback action) {
        super(label, action);
        this.icons = icons;
    }

    public final void paint(Graphics sprite, int x, int y) {
        sprite.drawRegion(this.icons.commandImage, 0, 216, 24, 24, 0, x, y, 3);
    }
}
