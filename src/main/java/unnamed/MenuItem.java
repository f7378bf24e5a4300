package unnamed;

import Main.Callback;
import Main.FontManager;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled entry with a Callback; subclasses override onSelect and paint.
 */
public class MenuItem {

    public String label;
    public Callback action;

    public MenuItem(String label, Callback action) {
        this.label = label;
        this.action = action;
    }

    public void onSelect() {
    }


    public void paint(Graphics g, int x, int y) {
        // The last argument, 2, is passed through to FontManager.textFont.drawString.
        FontManager.textFont.drawString(g, label, x, y, 2);
    }
}
