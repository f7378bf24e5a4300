/*
 * Menu entry that paints frame 7 of the item icon sprite indexed by its food item's id, offset
 * (7,8) from the given position.
 */
package unnamed;

import Main.GameCanvas;

import javax.microedition.lcdui.Graphics;

final class ItemButton2 extends MenuItem
{
  private final FoodItem item;

  ItemButton2(PlayScreen screen, String label, Action onClick, FoodItem item)
  {
    super(label, onClick);
    this.item = item;
  }

  public final void draw(Graphics graphics, int x, int y) {
    GameCanvas.sprites.itemIcons[item.id].drawFrame(graphics, 7, x + 7, y + 8, 3);
  }
}
