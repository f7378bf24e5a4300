/*
 * Menu entry drawn as the park's flower image instead of text. Selecting it shows a fixed details
 * list (name, price of 10000$ and the player's current money), but only while the item cache size
 * equals the shop's itemCount.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

final class ItemButton extends MenuItem
{
    private ParkScreen park;

    ItemButton(ParkScreen park, String text, Action action)
    {
        super(text, action);
        this.park = park;
    }

    public final void draw(final Graphics graphics, final int x, final int y)
    {
        graphics.drawImage(park.flowerImage, x, y, 0);
    }

    // click
    public final void onSelect()
    {
        if (ItemCache.getInstance().items.size() == ShopScreen.getInstance().itemCount)
        {
            Vector v;
            (v = new Vector()).addElement("Tên: Hoa rơi");
            v.addElement("Giá: 10000$");
            v.addElement(new StringBuffer("Tiền: ").append(GameMidlet.player.money).toString());
            ShopScreen.getInstance().showDetails(v);
        }
    }
}
