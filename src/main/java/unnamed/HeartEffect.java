/*
 * Draws a heart that rises one pixel per update while swaying sideways with a shrinking swing,
 * holding its owner in state 107. After 51 updates it puts both players in state 12, clears the
 * owner's pending event and removes itself from GameMap.mapObjects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import Main.GameMap;
import Main.MapSprite;
import Main.Player2;
import Main.Trigonometry;

public final class HeartEffect extends MapSprite {
   private static SpriteStrip heartSprite;
   private int frame = 0;
   private int life = 0;
   private int bobOffset = 0;
   private int bobDirection = 1;
   private int bobLimit = 6;
   private Player2 owner;
   private Player2 other;

   public HeartEffect(Player2 owner, Player2 other, int type, int x, int y) {
      super(0, x - 20, y - 20);
      this.owner = owner;
      this.other = other;
      if (heartSprite == null) {
         // Loaded once and shared by every heart.
         heartSprite = new SpriteStrip(Trigonometry.loadImage("/map/heart.png"), 11, 10);
      }

      if (owner.facing == 0) {
         this.posX += 5;
      } else {
         this.posX -= 5;
      }
   }

   public final void update() {
      --this.life;
      this.bobOffset += this.bobDirection;
      // With bobLimit 6 the offset swings out to 7 and back to -7, then the limit drops to 5, so
      // each round trip is narrower.
      if (this.bobOffset > this.bobLimit && this.bobDirection == 1) {
         this.bobDirection = -1;
      }

      if (this.bobOffset < -this.bobLimit && this.bobDirection == -1) {
         this.bobDirection = 1;
         --this.bobLimit;
      }

      if (this.life < -50) {
         this.owner.setPendingEvent(0);
         this.owner.setState(12);
         this.other.setState(12);
         GameMap.mapObjects.removeElement(this);
      } else {
         this.owner.setState(107);
      }
   }

   public final void paint(Graphics graphics) {
      if (this.frame >= 6) {
         this.frame = 0;
      }

      // frame runs 0 to 5, so each of the two sprite frames shows for three paints.
      heartSprite.drawFrame(this.frame / 3, this.posX + this.bobOffset, this.posY + this.life, 0, graphics);
      ++this.frame;
   }
}
