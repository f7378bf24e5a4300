/*
 * Menu entry that draws a food item's icon and, when chosen on ItemMenu's current table, shows the
 * item's name, formatted price and a stock line through ItemMenu's item list.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

final class ItemMenuItem extends MenuItem {

    private final FoodItem item;
    private final int tableNo;


    ItemMenuItem(ParkScreen screen, String label, Action action, FoodItem item, int tableNo) {
        super(label, action);
        this.item = item;
        this.tableNo = tableNo;
    }

    public final void draw(Graphics graphics, int x, int y) {
        MapRenderer mapRenderer = Main.canvas.mapRenderer;
        short iconIndex = this.item.iconIndex;

        // The item's icon index selects a sprite from the canvas map renderer, drawn 5 px in from
        // the entry's corner.
        mapRenderer.sprites[iconIndex].drawSprite(graphics, x + 5, y + 5, 0);
    }


    public final void onSelect() {
        // Selections that belong to any table other than ItemMenu's current one do nothing.
        if (this.tableNo == ItemMenu.getInstance().currentTable) {
            Vector info = new Vector();
            info.addElement(this.item.displayName);
            info.addElement("Giá: " + ParkPlayer.formatPrice(this.item.price));
            info.addElement("Hiện có: " + GameMidlet.player.stock);


            ItemMenu.getInstance().showItemList(info);
        }
    }
}
