/*
 * Builds and shows a four-entry pose menu (jump, lie, kneel, sit). Each entry's action is bound to
 * the same park. The menu's selectedIndex is set to 6 before the items are shown.
 */
package unnamed;

import java.util.Vector;

final class OpenMenuAction implements Action
{
    private ParkScreen park;

    OpenMenuAction(ParkScreen park) {
        super();
        this.park = park;
    }

    public final void perform()
    {
        ParkScreen park = this.park;
        Vector vector = new Vector();
        // createItem receives 7 to 10 for the four entries, in display order.
        MenuItem jumpItem = Main.Game.menu.createItem("Nhảy", new SelectTab10Action(park), 7);
        MenuItem lieItem = Main.Game.menu.createItem("Nằm", new SelectTab4Action(park), 8);
        MenuItem kneelItem = Main.Game.menu.createItem("Quỳ", new SelectTab5Action(park), 9);
        MenuItem sitItem = Main.Game.menu.createItem("Ngồi bệt", new SelectTab3Action(park), 10);
        vector.addElement(jumpItem);
        vector.addElement(lieItem);
        vector.addElement(kneelItem);
        vector.addElement(sitItem);
        Main.Game.menu.selectedIndex = 6;
        Main.Game.menu.showItems(vector, 0, 1);
    }
}
