/*
 * Replaces MenuItem drawing with icon iconIndex from the icon menu's image set, 12 pixels left of
 * and above the given point. Label and action stay with the superclass.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A menu item that draws an icon from the menu's image set at an offset of (-12, -12).
 *
 * @see IconMenu
 */
final class ImageItem extends MenuItem {
    private IconMenu menu;
    private final int iconIndex;

    ImageItem(IconMenu menu, String label, Action action, int iconIndex) {
        super(label, action);
        this.menu = menu;
        this.iconIndex = iconIndex;
    }

    public final void draw(Graphics g, int x, int y) {
        this.menu.images.draw(this.iconIndex, x - 12, y - 12, 0, g);
    }
}
