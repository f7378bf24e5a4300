package Main;

/*
 * Shows queued strings one at a time above the player's on-screen position, rising one pixel per
 * update; each lasts 36 updates, then the timer resets and it is removed. Update and paint both
 * pause while a GridMenu instance exists.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MessageQueue {
   public Vector messages = new Vector();
   private int timer = 0;

   public final void update() {
      if(GridMenu.instance == null) {
         ++this.timer;
         if(this.timer > 35) {
            this.timer = 0;
            this.messages.removeElementAt(0);
         }

      }
   }

   public final void paint(Graphics g) {
      if(GridMenu.instance == null) {
         // The queue must be non-empty here; GameCanvas checks its size before calling.
         String text = (String)this.messages.elementAt(0);
         int x = GameMidlet.myPlayer.posX - CameraController.offsetX;
         int y = GameMidlet.myPlayer.posY - CameraController.offsetY - 40 - this.timer;
         FontManager.messageFont.drawString(g, text, x, y, 2);
      }
   }
}
