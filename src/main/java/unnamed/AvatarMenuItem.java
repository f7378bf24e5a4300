/*
 * Menu item bound to one PartAvatar of an item cache by index. Drawing paints that avatar's icon
 * inset by 5 pixels. Selecting the item while its index matches the shop's selected index builds a
 * four-line info vector for the shop.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A menu item that draws an avatar part icon and shows its details when selected.
 *
 * @see ItemCache
 * @see PartAvatar
 */
final class AvatarMenuItem extends MenuItem {
    private ItemCache cache;
    private final int index;

    AvatarMenuItem(ItemCache cache, String label, Action action, int index) {
        super(label, action);
        this.cache = cache;
        this.index = index;
    }

    public final void draw(Graphics g, int x, int y) {
        // The entry is fetched on every draw, so the index must stay valid for the cache's
        // entries.
        PartAvatar avatar = (PartAvatar) this.cache.entries.elementAt(this.index);
        avatar.draw(g, x + 5, y + 5, 0);
    }

    public final void onSelect() {
        if (this.index == Shop.getInstance().selectedIndex) {
            PartAvatar avatar = (PartAvatar) this.cache.entries.elementAt(this.index);
            String name;
            // Part type 20 gets the prefix "Áo " and type 10 gets "Quần "; any other type shows
            // the bare name.
            if (avatar.partType == 20) {
                name = new StringBuffer("Áo ").append(avatar.name).toString();
            } else if (avatar.partType == 10) {
                name = new StringBuffer("Quần ").append(avatar.name).toString();
            } else {
                name = avatar.name;
            }
            Vector attribute = new Vector();
            attribute.addElement(name);
            attribute.addElement(Player.formatMoney(avatar.price));
            attribute.addElement(new StringBuffer("Cấp độ: ").append(avatar.level).toString());
            // The last line shows the local player's money, not the item's price.
            attribute.addElement(new StringBuffer("Tiền: ").append(GameMidlet.player.money).toString());
            Shop.getInstance().showInfo(attribute);

            // The panel is shown only while the shop is displaying the ItemCache singleton.
            if (Shop.getInstance().current == ItemCache.getInstance() && this.index == Shop.getInstance().selectedIndex) {
                // The panel is resized to 100 by 95 each time before it is shown.
                ItemCache.getPanel(this.cache).width = 100;
                ItemCache.getPanel(this.cache).height = 95;
                Shop.getInstance().showPanel(ItemCache.getPanel(this.cache));
            }

        }
    }
}
