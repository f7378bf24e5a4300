package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled entry with an Action; subclasses override onSelect and draw.
 */
public class MenuItem {

    public String label;
    public Action action;

    public MenuItem(String label, Action action) {
        this.label = label;
        this.action = action;
    }

    public void onSelect() {
    }


    public void draw(Graphics g, int x, int y) {
        // The last argument, 2, is passed through to Fonts.normal.drawString.
        Fonts.normal.drawString(g, label, x, y, 2);
    }
}
