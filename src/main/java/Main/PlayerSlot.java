package Main;

/*
 * Holds one player's name, id, chips and items, and draws those items as sprite regions taken from
 * the map scene. setTotal turns a chip total into a level, a capacity and a percentage kept in the
 * ChipStack.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PlayerSlot
{
  public String name;
  public int id;
  public int bet;
  public int totalChips;
  public int facing;
  public byte state;
  public int level;
  public Vector items;
  public ChipStack stack = new ChipStack();

  public final void draw(Graphics g, int x, int y) {
    for (int i = 0; i < this.items.size(); i++) {
      if ((GameCanvas.dataStore == null) || (GameCanvas.dataStore.images == null)) continue;
      ItemSlot item = (ItemSlot)this.items.elementAt(i);
      // Each item's SeatInfo gives the sprite region through frameIds[0] and the offsets through
      // frameDx[0] and frameDy[0]. facing is passed as the drawRegion transform.
      SeatInfo part = GameCanvas.dataStore.avatars[item.itemId];
      SpriteRegion region = GameCanvas.dataStore.regions[part.frameIds[0]];
      // With facing DIR_RIGHT the x offset is mirrored: frameDx[0] = 5 and width 20 draw at x - 25
      // instead of x + 5.
      g.drawRegion(GameCanvas.dataStore.images[region.sheet], 
        region.sxOffset, region.syOffset, 
        region.width, region.height, 
        this.facing, 
        x + 
        (part.frameDx[0] - (
        this.facing == Player2.DIR_RIGHT ? (
        part.frameDx[0] << 1) + 
        region.width : 0)), 
        y + part.frameDy[0], 
        0);
    }
  }

  public final void setTotal(int total)
  {
    this.totalChips = total;
    // each level n costs n * 100; what is left counts towards the next one
    int i;
    // For example, 350: levels 1 and 2 take 100 and 200, leaving 50, so the level is 3, the
    // capacity 300 and the percent 50 * 100 / 300 = 16. A total of 0 gives level 1 at 0 percent.
    for (i = 1; total - i * 100 >= 0; i++) {
      total -= i * 100;
    }

    this.stack.level = i;
    this.stack.capacity = (i * 100);
    this.stack.percent = (total * 100 / this.stack.capacity);
  }
}
