/*
 * Abstract base for three soft-key buttons: paintButtons draws whichever of the left, centre and
 * right items are set along the bottom edge, and handleKeys consumes their key flags and runs the
 * matching item's action. onSelect does nothing here.
 */
package unnamed;

import Main.FontManager;
import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public abstract class ActionBar
{
  public MenuItem leftButton;
  public MenuItem centerButton;
  public MenuItem rightButton;

  public void onSelect(int key)
  {
  }

  public void paintButtons(Graphics graphics) {
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    int baseOffset; int margin;
    // Tall screens draw labels at height minus font height minus 5, such as 320-16-5 = 299; short
    // screens draw at height minus font height, because the -10 margin and +10 offset cancel.
    if (GameCanvas.screenHeight > 200) {
      baseOffset = 0;
      margin = 5;
    } else {
      baseOffset = 10;
      margin = 10;
    }

    if (leftButton != null) {
      FontManager.boldFont.drawString(graphics, leftButton.label, 5, GameCanvas.screenHeight - FontManager.smallFont.getHeight() - margin + baseOffset, 0);
    }
    if (centerButton != null) {
      FontManager.boldFont.drawString(graphics, centerButton.label, GameCanvas.screenCenterX, GameCanvas.screenHeight - FontManager.smallFont.getHeight() - margin + baseOffset, 2);
    }
    if (rightButton != null)
      FontManager.boldFont.drawString(graphics, rightButton.label, GameCanvas.screenWidth - 5, GameCanvas.screenHeight - FontManager.smallFont.getHeight() - margin + baseOffset, 1);
  }

  public void handleKeys()
  {
    // Each flag is cleared before its action runs, so one press fires once and is consumed even
    // when the slot is empty.
    if (GameCanvas.keysHeld[5]) { GameCanvas.keysHeld[5] = false; if (centerButton != null) if (centerButton.action != null) centerButton.action.execute(); }
    if (GameCanvas.keysHeld[12]) { GameCanvas.keysHeld[12] = false; if (leftButton != null) if (leftButton.action != null) leftButton.action.execute(); }
    if (GameCanvas.keysHeld[13]) { GameCanvas.keysHeld[13] = false; if (rightButton != null) if (rightButton.action != null) rightButton.action.execute();  }

  }
}
