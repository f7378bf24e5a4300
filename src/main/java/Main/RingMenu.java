/*
 * Popup menu of MenuItem entries with two layouts. Open lays the items out as a list box near the
 * bottom of the screen, and openWithIcons places them on a ring of slotCount slots around the
 * local player's screen position. Paint reads the geometry those calls set and draws the matching
 * layout plus the two soft-key labels, so one of the open methods must run before the first paint.
 */
package Main;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;

/** Menu dạng danh sách, hoặc đĩa ikon xoay quanh một tâm. */
public final class RingMenu {
  public static final int MODE_LIST = 0;
  public static final int MODE_DISC = 1;

  /**
   * Chooses which branch paint takes: MODE_LIST or MODE_DISC.
   */
  public int mode;
  public Vector items;
  /**
   * Widest label plus 10, but at least 100.
   */
  private int itemWidth;
  /**
   * One lineHeight per item plus 4.
   */
  private int totalHeight;
  private int left;
  public int originY;
  public int baseY;
  public int selected;
  public boolean visible;

  private Image focusFrame;
  private Image subIconImage;
  private Image focusIconImage;
  /**
   * Paint draws the focused item's label only while this is 0.
   */
  public int turnDirection;
  public int animStep;
  public int focusIndex;
  public int tick;
  /**
   * Ring radius in pixels used to place the icons; openWithIcons sets it to 15.
   */
  public int radius;
  public int ringStep;
  public int fullRadius = 36;
  public int slotCount = 6;
  /**
   * One angle in degrees per ring slot.
   */
  public int[] angles;

  public void open(Vector items, int index) {
    this.mode = MODE_LIST;
    this.items = items;
    itemWidth = 0;
    totalHeight = 0;
    // The width fits the widest label in the menu font, and the height adds one line per item.
    for (int i = 0; i < items.size(); ++i) {
      MenuItem it = (MenuItem) items.elementAt(i);
      int w;
      if ((w = FontManager.menuFont.stringWidth(it.label)) > itemWidth) {
        itemWidth = w;
      }
      totalHeight += BaseScreen.lineHeight;
    }
    // Example: a widest label of 70 px gives 80, which is raised to 100; three items with
    // lineHeight 15 give a totalHeight of 49.
    itemWidth += 10;
    if (itemWidth < 100) {
      itemWidth = 100;
    }
    totalHeight += 4;
    left = 2;
    // This sits 27 px plus the box height above the bottom, and 10 px lower on screens shorter
    // than 200 px.
    originY = GameCanvas.screenHeight - 27 - totalHeight;
    if (GameCanvas.screenHeight < 200) {
      originY += 10;
    }
    // The list is drawn from one line above the bottom edge.
    this.baseY = GameCanvas.screenHeight - BaseScreen.lineHeight;
    visible = true;
    selected = 0;
  }

  public void openWithIcons(Vector items, int centerX, int centerY) {
    this.mode = MODE_DISC;
    tick = 0;
    turnDirection = 0;
    animStep = 0;
    // If Image.createImage throws, the two icon images are not loaded in that attempt and
    // focusFrame stays null, so the next call tries again.
    if (focusFrame == null) {
      try {
        focusFrame = Image.createImage("/map/menuFocus.png");
        subIconImage = Trigonometry.loadImage("/map/icon/subIcon.png");
        focusIconImage = Trigonometry.loadImage("/map/icon/focusIcon.png");
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
    }

    this.items = items;
    itemWidth = 0;
    totalHeight = 0;
    for (int i = 0; i < items.size(); ++i) {
      MenuItem it = (MenuItem) items.elementAt(i);
      int w;
      if ((w = FontManager.menuFont.stringWidth(it.label)) > itemWidth) {
        itemWidth = w;
      }
      totalHeight += BaseScreen.lineHeight;
    }
    itemWidth += 10;
    if (itemWidth < 100) {
      itemWidth = 100;
    }
    totalHeight += 4;
    originY = GameCanvas.screenHeight - 20;
    // The focus icon is drawn on this slot.
    focusIndex = 1;
    left = 20;
    // The ring centre is the local player's world position minus the camera offset, moved 20 px
    // up.
    originY = GameMidlet.myPlayer.posY - CameraController.offsetY - 20;
    left = GameMidlet.myPlayer.posX - CameraController.offsetX;
    fullRadius = 36;
    radius = 15;
    ringStep = 2;
    this.baseY = GameCanvas.screenHeight - BaseScreen.lineHeight;
    visible = true;
    selected = 0;
    // Angles are spaced 360 / slotCount degrees apart with integer division, so 6 slots give 0,
    // 60, 120, 180, 240 and 300.
    angles = new int[slotCount];
    for (int i = 0; i < slotCount; ++i) {
      angles[i] = i * (360 / slotCount);
    }
  }

  public void paint(Graphics g) {
    // An empty item list draws nothing, not even the soft-key labels.
    if (items.size() == 0) {
      return;
    }
    // Clears any translation left by earlier drawing so that the coordinates are absolute on the
    // screen.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    if (mode == MODE_LIST) {
      GridMenu.drawBox(g, 0 + left - 2, this.baseY - 7, itemWidth + 4, totalHeight + 15);
      // Rows are lineHeight apart from left + 5 and baseY + 2, and the selected row gets a filled
      // bar behind its label.
      g.translate(this.left + 5, this.baseY + 2);
      for (int i = 0; i < items.size(); ++i) {
        g.setColor(0);
        if (i == selected) {
          g.setColor(15530985);
          g.fillRect(-3, i * BaseScreen.lineHeight, itemWidth - 5, BaseScreen.lineHeight);
        }
        FontManager.menuFont.drawString(g,
            ((MenuItem) items.elementAt(i)).label, 4, 3 + i * BaseScreen.lineHeight,
            0);
      }
    }
    else {
      // Six slots are drawn, from two before the focus slot to three after it; labels start two
      // items before selected, so the focus slot shows the selected item.
      int firstVisibleSlot = focusIndex - 2;
      int lastVisibleSlot = focusIndex + 3;
      int currentLabelIndex = selected - 2;
      for (int i = firstVisibleSlot; i <= lastVisibleSlot; ++i) {
        int slot = i;
        // Slots wrap by one lap only: with focusIndex 1 and 6 slots, i = -1 becomes slot 5 and i =
        // 4 stays slot 4.
        if (i < 0) {
          slot += angles.length;
        }
        if (slot > angles.length - 1) {
          slot -= angles.length;
        }
        // Vị trí trên vòng tròn, giá trị lượng giác nhân 1024.
        int circleX = radius * Trigonometry.cos(Trigonometry.normalizeAngle(angles[slot])) >> 10;
        int circleY = -(radius * Trigonometry.sin(Trigonometry.normalizeAngle(angles[slot]))) >> 10;
        int nameIndex = currentLabelIndex;
        // The label index also wraps once; indexes still out of range after that fall back to item
        // 0, which can happen when there are fewer items than slots, and a single item shows in
        // every slot.
        if (currentLabelIndex < 0) {
          nameIndex += items.size();
        }
        if (nameIndex > items.size() - 1) {
          nameIndex -= items.size();
        }
        if (items.size() == 1 || nameIndex >= items.size()) {
          nameIndex = 0;
        }
        MenuItem menuItem = (MenuItem) items.elementAt(nameIndex);
        g.drawImage(subIconImage, left + circleX, originY + circleY, 3);
        // On each paint the focus slot jitters by 0 to 2 px on each axis and gets the focus icon
        // over the sub icon.
        if (i == focusIndex) {
          circleX+=GameCanvas.gameMap.random.nextInt(3);
          circleY+=GameCanvas.gameMap.random.nextInt(3);
        }
        if (i == focusIndex) {
          g.drawImage(focusIconImage, left + circleX, originY + circleY, 3);
        }
        menuItem.paint(g, left + circleX, originY + circleY);
        currentLabelIndex++;
      }

      // The selected item's name is drawn 22 px right of and 10 px above the focus slot, only
      // while turnDirection is 0.
      if (turnDirection == 0) {
        int x = radius * Trigonometry.cos(Trigonometry.normalizeAngle(angles[focusIndex])) >> 10;
        int y = -(radius * Trigonometry.sin(Trigonometry.normalizeAngle(angles[focusIndex]))) >> 10;
        MenuItem selectedItem = (MenuItem) items.elementAt(selected);
        FontManager.labelFont.drawString(g, selectedItem.label, left + x + 22, originY + y - 10, 0);
      }
    }

    // The soft-key labels use screen coordinates near the bottom-left and bottom-right corners.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    FontManager.labelFont.drawString(g, "Chọn", 5, GameCanvas.screenHeight - 17, 0);
    FontManager.labelFont.drawString(g, "Không", GameCanvas.screenWidth - 5, GameCanvas.screenHeight - 18, 1);
  }
}
