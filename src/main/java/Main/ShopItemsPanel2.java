/*
 * Shop panel built on GridMenu that draws the shop screen's items as icons in a grid, followed by
 * the details of the item at the grid's selected index. Icons come from the shared region table
 * and images in GameCanvas.dataStore, and the details show the name, description, price and the
 * player's current money.
 */
package Main;

import javax.microedition.lcdui.Graphics;

final class ShopItemsPanel2
    extends GridMenu {
  private ShopScreen owner;

  ShopItemsPanel2(ShopScreen owner, int x, int y, int w, int h, int cols) {
    // GridMenu gets the caller's x, with the fixed values 24, 1, 131 and 154 for its other
    // arguments.
    super(x, 24, 1, 131, 154);
    this.owner = owner;
  }

  public void paint(Graphics g) {
    super.paint(g);
    int i = 0;
    while (i < ShopScreen.getItems(this.owner).size()) {
      RoomInfo food = (RoomInfo) ShopScreen.getItems(this.owner).elementAt(i);
      // IconRegion indexes the shared region table, and the region's sheet picks the source image.
      SpriteRegion region = GameCanvas.dataStore.regions[food.iconRegion];
      g.drawRegion(GameCanvas.dataStore.images[region.sheet], region.sxOffset,
                   region.syOffset, region.width, region.height, 0, 5 + (i % 5) * 24, 5 + (i / 5) * 24, 0);
      ++i;
    }
    super.applyBoardClip(g);
    // The selected cell may lie past the last item, and then no details are drawn.
    if (GridMenu.getSelectedIndex() < ShopScreen.getItems(this.owner).size()) {
      RoomInfo food = (RoomInfo) ShopScreen.getItems(this.owner).elementAt(GridMenu.getSelectedIndex());
      FontManager.boldFont.drawString(g, food.name, GridMenu.getBoardX() + 8, GridMenu.getBoardY() + 75, 0);
      FontManager.boldFont.drawString(g, food.description, GridMenu.getBoardX() + 8, GridMenu.getBoardY() + 90, 0);
      // The price and the player's money use formatThousands with a $ suffix, in rows 15 px apart.
      FontManager.boldFont.drawString(g,
                                      new StringBuffer().append("Giá: ").append(Player2.formatThousands(food.price)).append("$").
                                      toString(), GridMenu.getBoardX() + 8,
                                      GridMenu.getBoardY() + 105, 0);
      FontManager.boldFont.drawString(g,
                                      new StringBuffer().append("Hiện có: ").append(Player2.formatThousands(
          GameMidlet.myPlayer.money)).append("$").
                                      toString(), GridMenu.getBoardX() + 8,
                                      GridMenu.getBoardY() + 120, 0);
    }
  }
}
