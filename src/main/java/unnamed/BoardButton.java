/*
 * Menu entry that draws itself by calling its owner's boardRenderer.drawAt with 3 and 0 at the
 * given position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class BoardButton
  extends MenuItem
{
  private PlayScreen owner;

  BoardButton(PlayScreen owner, String label, Action onClick)
  {
    super(label, onClick);
    this.owner = owner;
  }

  public final void draw(Graphics graphics, int x, int y) {
    owner.boardRenderer.drawAt(3, x, y, 0, graphics);
  }
}
