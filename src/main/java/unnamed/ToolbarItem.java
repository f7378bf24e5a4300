/*
 * Menu item that paints icon iconIndex of the play screen's icon panel exactly at the given point.
 * Label and action handling stay with MenuItem.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A menu item that draws an icon from the play screen's icon panel.
 *
 * @see PlayScreen
 */
final class ToolbarItem extends MenuItem {
    private PlayScreen screen;
    private final int iconIndex;

    ToolbarItem(PlayScreen screen, String label, Action action, int iconIndex) {
        super(label, action);
        this.screen = screen;
        this.iconIndex = iconIndex;
    }

    public final void draw(Graphics g, int x, int y) {
        this.screen.iconPanel.draw(this.iconIndex, x, y, 0, g);
    }
}
