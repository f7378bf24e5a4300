/*
 * Draws a small rounded badge near the top-right corner with a message icon and the unread count.
 * It removes itself from GameCanvas.layers once the count is zero. The two icon images load once
 * in the static block.
 */
package Main;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageBadge extends Widget2
{
    private static Image[] icons;
    public int unread;

    @Override
    public final void paint(final Graphics graphics) {
        // Undoes any translation left by earlier drawing so the badge is placed in screen
        // coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(14279153);
        graphics.fillRoundRect(GameCanvas.screenWidth - 60, 5, 34, 20, 6, 6);
        graphics.setColor(4682453);
        graphics.fillRect(GameCanvas.screenWidth - 60 + 2, 7, 30, 16);
        graphics.drawImage(MessageBadge.icons[0], GameCanvas.screenWidth - 60 + 4, 9, 0);
        FontManager.badgeFont.drawString(graphics, new StringBuffer().append(this.unread).toString(), GameCanvas.screenWidth - 60 + 28, 9, 2);
        // Removal happens inside paint, so a badge showing 0 is still drawn one last time.
        if (this.unread == 0) {
            GameCanvas.layers.removeElement(this);
        }
    }

    static {
        try {
            (MessageBadge.icons = new Image[2])[0] = Image.createImage("/msg0.png");
            MessageBadge.icons[1] = Image.createImage("/msg1.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
