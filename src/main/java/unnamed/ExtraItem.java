/*
 * Menu item that always draws icon 4 of the play screen's icon panel at the given point, whatever
 * its label or action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A menu item that draws icon 4 of the play screen's icon panel.
 */
final class ExtraItem extends MenuItem {
    private PlayScreen screen;

    ExtraItem(PlayScreen screen, String label, Action action) {
        super(label, action);
        this.screen = screen;
    }

    public final void draw(Graphics g, int x, int y) {
        this.screen.iconPanel.draw(4, x, y, 0, g);
    }
}
