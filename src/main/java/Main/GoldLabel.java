package Main;

/*
 * A map sprite always built with type 14, ignoring its kind argument, that also draws parkScreen.seat as
 * text 10 pixels right of and 30 above its position.
 */
import javax.microedition.lcdui.Graphics;

public final class GoldLabel extends MapSprite {
   public GoldLabel(int kind, int x, int y) {
      super(14, x, y);
   }

   public final void paint(Graphics g) {
      super.paint(g);
      String text = "" + GameCanvas.parkScreen.seat;
      FontManager.labelFont.drawString(g, text, super.posX + 10, super.posY - 30, 2);
   }

   public final void update() {
   }
}
