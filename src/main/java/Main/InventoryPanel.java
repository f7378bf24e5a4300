package Main;

/*
 * Draws the shop's inventory grid. Each owned item's sprite is cut from the data store's region
 * table and drawn in a 24-pixel cell. Inside the board clip it then shows the selected item's
 * name, price and level, the player's money and the shop's state widget, all placed using
 * GridMenu's static selection and board geometry.
 */
import javax.microedition.lcdui.Graphics;

final class InventoryPanel extends GridMenu {
    private ShopScreen2 shop;

    InventoryPanel(ShopScreen2 shop, int cellCount, int size, int groups, int width, int height) {
        // Only the cell count comes from the caller; the rest of the grid is fixed here.
        super(cellCount, 24, 1, 131, 154);
        this.shop = shop;
    }

    public final void paint(Graphics g) {
        super.paint(g);
        for (int i = 0; i < shop.inventory.size(); i++) {
            SeatInfo item = (SeatInfo) shop.inventory.elementAt(i);
            // item.iconRegion is used as an index into the regions array, so it must be a valid region
            // index.
            SpriteRegion r = GameCanvas.dataStore.regions[item.iconRegion];
            // With 5 columns, item 7 falls in column 2, row 1, so it is drawn at (53, 29).
            g.drawRegion(GameCanvas.dataStore.images[r.sheet], r.sxOffset, r.syOffset, r.width, r.height, 0, 5 + (i % GridMenu.getColumnCount()) * 24, 5 + (i / GridMenu.getColumnCount()) * 24, 0);
        }
        super.applyBoardClip(g);
        // Details appear only when the cursor is on a filled cell; on empty trailing cells only
        // the money line shows.
        if (GridMenu.getSelectedIndex() < shop.inventory.size()) {
            String name;
            SeatInfo item = (SeatInfo) shop.inventory.elementAt(GridMenu.getSelectedIndex());
            // A category value of 20 or 10 adds the prefix "Áo" or "Quần"; any other value shows the
            // bare name.
            if (item.category == 20) {
                name = new StringBuffer("Áo ").append(item.name).toString();
            } else if (item.category == 10) {
                name = new StringBuffer("Quần ").append(item.name).toString();
            } else {
                name = item.name;
            }
            FontManager.infoFont.drawString(g, name, GridMenu.getBoardX() + 8, GridMenu.getBoardY() + 75, 0);
            FontManager.infoFont.drawString(g, new StringBuffer(String.valueOf(Player2.formatThousands(item.price))).append("$").toString(), GridMenu.getBoardX() + 8, GridMenu.getBoardY() + 90, 0);
            FontManager.infoFont.drawString(g, new StringBuffer("Cấp độ: ").append(item.requiredLevel).toString(), GridMenu.getBoardX() + 8, GridMenu.getBoardY() + 105, 0);
        }
        FontManager.infoFont.drawString(g, new StringBuffer("Tiền: ").append(Player2.formatThousands(GameMidlet.myPlayer.money)).append("$").toString(), GridMenu.getBoardX() + 8, GridMenu.getBoardY() + 120, 0);
        ShopScreen2.getPreview(shop).draw(g, GameCanvas.screenCenterX + 38, GridMenu.getBoardY() + 130);
        // Puts the full-screen clip back so later drawing is not confined to the board.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
}
