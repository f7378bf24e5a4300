package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Floating heart above two players; after life passes -50 both players reset and the effect
 * removes itself.
 */
public final class HeartEffect extends Drawable {
   private static SpriteStrip heartSprite;
   private int frame = 0;
   private int life = 0;
   private int bobOffset = 0;
   private int bobDirection = 1;
   private int bobLimit = 6;
   private ParkPlayer owner;
   private ParkPlayer other;

   public HeartEffect(ParkPlayer pkPlayer, ParkPlayer pkPlayerpkplayer, int type, int x, int y) {
      super(0, x - 20, y - 20);
      this.owner = pkPlayer;
      this.other = pkPlayerpkplayer;
      if (heartSprite == null) {
         heartSprite = new SpriteStrip(Resources.loadImage("/map/heart.png"), 11, 10);
      }

      if (pkPlayer.direction == 0) {
         this.x += 5;
      } else {
         this.x -= 5;
      }
   }

   public final void update() {
      --this.life;
      // Sways side to side; each return to the left shrinks the swing by 1.
      this.bobOffset += this.bobDirection;
      if (this.bobOffset > this.bobLimit && this.bobDirection == 1) {
         this.bobDirection = -1;
      }

      if (this.bobOffset < -this.bobLimit && this.bobDirection == -1) {
         this.bobDirection = 1;
         --this.bobLimit;
      }

      if (this.life < -50) {
         this.owner.setExpression(0);
         this.owner.setAnimation(12);
         this.other.setAnimation(12);
         GameMap.sprites.removeElement(this);
      } else {
         this.owner.setAnimation(107);
      }
   }

   public final void paint(Graphics graphics) {
      if (this.frame >= 6) {
         this.frame = 0;
      }

      // Two sprite frames, each shown for 3 paints; life going down moves the heart up.
      heartSprite.drawFrame(this.frame / 3, this.x + this.bobOffset, this.y + this.life, 0, graphics);
      ++this.frame;
   }
}
