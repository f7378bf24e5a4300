package Main;

/*
 * Shop grid that draws each inventory entry's sprite in a 24-pixel cell and adds a fixed flower
 * entry in the cell after the last one. Below the grid it prints the selected entry's name and
 * price and the player's money. The constructor ignores every argument except owner and cellCount and
 * uses a fixed board position and size.
 */
import javax.microedition.lcdui.Graphics;

final class ShopItemPanel extends GridMenu {
    private ParkScreen owner;

    ShopItemPanel(ParkScreen owner, int cellCount, int size, int groups, int width, int height) {
        super(cellCount, 24, 1, 131, 130);
        this.owner = owner;
    }

    public final void paint(Graphics sprite) {
        super.paint(sprite);
        // The flower sits at index size(). With 5 columns and 7 items, it lands in column 2, row
        // 1, at x 46, y 24.
        sprite.drawImage(this.owner.flowerIcon, ShopScreen2.getInstance().inventory.size() % GridMenu.getColumnCount()
                * 24 - 2, ShopScreen2.getInstance().inventory.size() / GridMenu.getColumnCount() * 24, 0);

        for (int idx = 0; idx < ShopScreen2.getInstance().inventory.size(); ++idx) {
            SeatInfo part = (SeatInfo) ShopScreen2.getInstance().inventory
                    .elementAt(idx);
            // part.iconRegion selects the sprite region, and the region's sheet picks the source
            // image in dataStore.
            SpriteRegion region = GameCanvas.dataStore.regions[part.iconRegion];
            sprite.drawRegion(GameCanvas.dataStore.images[region.sheet], region.sxOffset,
                    region.syOffset, region.width, region.height, 0, idx % GridMenu.getColumnCount()
                            * 24 + 5, idx / GridMenu.getColumnCount() * 24 + 5, 0);
        }

        // The text below is drawn with the board clip applied; the clip is reset to the full
        // screen at the end so that later drawing is not cut off.
        super.applyBoardClip(sprite);
        int selected;
        // A selection equal to size() is the flower cell, which has its own fixed name and price.
        // Larger indices show no entry text.
        if ((selected = GridMenu.getSelectedIndex()) == ShopScreen2.getInstance().inventory
                .size()) {
            FontManager.normalFont.drawString(sprite, "T\u00ean: Hoa r\u01a1i", GridMenu.getBoardX()
                    + 8, GridMenu.getBoardY() + 75, 0);
            FontManager.normalFont.drawString(sprite, "Gi\u00e1: 10000$", GridMenu.getBoardX()
                    + 8, GridMenu.getBoardY() + 90, 0);
        } else if (selected < ShopScreen2.getInstance().inventory.size()) {
            SeatInfo info = (SeatInfo) ShopScreen2.getInstance().inventory
                    .elementAt(selected);
            FontManager.normalFont.drawString(sprite, (new StringBuffer("T\u00ean: "))
                    .append(info.name).toString(), GridMenu.getBoardX() + 8,
                    GridMenu.getBoardY() + 74, 0);
            FontManager.normalFont.drawString(sprite, (new StringBuffer("Giá: ")).append(info.price)
                    .append("$").toString(), GridMenu.getBoardX() + 8,
                    GridMenu.getBoardY() + 90, 0);
        }

        FontManager.normalFont.drawString(sprite, "Ti\u1ec1n: " + GameMidlet.player.money + "$",
                GridMenu.getBoardX() + 8, GridMenu.getBoardY() + 105, 0);
        sprite.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
}
