/*
 * One shared effect that scrolls a line of text right to left across a 20-pixel strip at the top
 * of the screen. show resets the position, update moves it 2 pixels per call and removes the
 * effect from GameCanvas.layers once the text has passed, and paint draws it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import Main.FontManager;
import Main.GameCanvas;
import Main.Widget2;

public final class FloatingText extends Widget2 {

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
        x = GameCanvas.screenWidth;
        // endX is minus the drawn text's width and its 10-pixel indent: with a 240 wide screen and
        // 60 wide text, x falls from 240 and drops below -70 after 156 updates.
        endX = -FontManager.bannerFont.stringWidth(text) - 10;
    }

    public final void update() {
        x = x - 2;
        if (x < endX) {
            GameCanvas.layers.removeElement(this);
        }
    }

    public final void paint(final Graphics g) {
        // The translation is reset to the origin first so the clip and x are in screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        g.setClip(0, 0, GameCanvas.screenWidth, 20);
        g.translate(x, 0);
        FontManager.bannerFont.drawString(g, text, 10, 4, 0);
    }
}
