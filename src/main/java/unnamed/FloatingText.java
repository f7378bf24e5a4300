/*
 * One shared effect that scrolls a line of text right to left across a 20-pixel strip at the top
 * of the screen. show resets the position, update moves it 2 pixels per call and removes the
 * effect from Main.app.effects once the text has passed, and draw paints it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FloatingText extends Effect {

    private static FloatingText instance;
    private String text;
    private int x;
    private int endX;

    /**
     * Created lazily on first use and reused for every message, so a new show restarts the scroll.
     */
    public static FloatingText getInstance() {
        if (instance == null)
            instance = new FloatingText();

        return instance;
    }

    public final void show(final String s) {
        text = s;
        x = Main.app.width;
        // endX is minus the text width: with a 240 wide screen and 60 wide text, x falls from 240
        // and drops below -60 after 151 updates.
        endX = -Fonts.SMALL.stringWidth(text);
    }

    public final void update() {
        x = x - 2;
        if (x < endX) {
            Main.app.effects.removeElement(this);
        }
    }

    public final void draw(final Graphics g) {
        // The translation is reset to the origin first so the clip and x are in screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Main.app.width, Main.app.height);

        g.setClip(0, 0, Main.app.width, 20);
        g.translate(x, 0);
        Fonts.LARGE.drawString(g, text, 10, 4, 0);
    }
}
