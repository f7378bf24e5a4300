package Main;

/*
 * Base class holding a position and kind, with do-nothing paint and update hooks.
 */
import javax.microedition.lcdui.Graphics;

public abstract class ShopItem {
   public int posX;
   public int posY;
   public int kind;

   public void paint(Graphics g) {
   }

   public void update() {
   }
}
