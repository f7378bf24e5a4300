package Main;

/*
 * Scrolls one line of text right to left across a 20-pixel strip at the top of the screen, moving
 * 2 pixels per update from the right edge. Once scrollX passes minus the text width, the banner is
 * fully off the left edge and removes itself from GameCanvas.layers.
 */
import javax.microedition.lcdui.Graphics;

public final class ScrollingBanner extends Widget2 {
    private String text;
    private int scrollX;
    private int endX;

    public final void setText(String text) {
        this.text = text;
        this.scrollX = GameCanvas.screenWidth;
        this.endX = -FontManager.textFont.stringWidth(text);
    }

    public final void update() {
        this.scrollX -= 2;
        if (this.scrollX < this.endX) {
            GameCanvas.layers.removeElement(this);
        }
    }

    public final void paint(Graphics graphics) {
        // Undoes any existing translation so the clip and the scroll offset are in screen
        // coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setClip(0, 0, GameCanvas.screenWidth, 20);
        graphics.translate(this.scrollX, 0);
        FontManager.bannerFont.drawString(graphics, this.text, 10, 4, 0);
    }
}
