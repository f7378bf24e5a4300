/*
 * Holds one purchasable item's id, icon, category, price, stock and text. findById scans a Vector
 * front to back and returns the first item whose id matches, or null when none does or the list is
 * empty.
 */
package unnamed;

import java.util.Vector;

public final class FoodItem {

    public short id;
    public short iconIndex;
    public byte category;
    public int price;
    public int stock;
    public String displayName = "";
    public String description;

    public static FoodItem findById(Vector itemList, int id) {

        for(int i = 0; i < itemList.size(); ++i) {
            FoodItem item = (FoodItem)itemList.elementAt(i);
            if (item.id == id) {

                return item;
            }
        }

        return null;
    }
}
