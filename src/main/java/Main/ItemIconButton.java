package Main;

/*
 * Emotion button of the park screen's icon menu: draws the avatar base part (avatars[0]) with the
 * emotion's own part, avatars[number + 4], over it, so button 2 shows avatars[6]. Both are drawn
 * from their first sprite region, 2 pixels right and 21 down from x, y plus the part's offsets.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.MenuItem;

public final class ItemIconButton extends MenuItem {
    private int number;

    public ItemIconButton(ParkScreen screen, String label, Callback action, int number) {
        super(label, action);
        this.number = number;
    }

    public final void paint(Graphics g, int x, int y) {
        drawPart(g, GameCanvas.dataStore.avatars[0], x, y);
        drawPart(g, GameCanvas.dataStore.avatars[this.number + 4], x, y);
    }

    private static void drawPart(Graphics g, SeatInfo part, int x, int y) {
        SpriteRegion region = GameCanvas.dataStore.regions[part.frameIds[0]];
        g.drawRegion(GameCanvas.dataStore.images[region.sheet], region.sxOffset, region.syOffset,
                region.width, region.height, 0, x + 2 + part.frameDx[0], y + 21 + part.frameDy[0], 0);
    }
}
