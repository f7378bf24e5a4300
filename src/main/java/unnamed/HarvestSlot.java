/*
 * Menu slot for one harvested item from owner.harvests: it draws the matching crop sprite and,
 * when selected, fills the OptionMenu with the item name and its stock.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

final class HarvestSlot extends MenuItem {
	
	private FoodItem entry;
	private final int index;

	HarvestSlot(final PlayScreen owner, final String label, final Action action, final int index) {
		super(label, action);
		this.index = index;
		this.entry = (FoodItem)owner.harvests.elementAt(index);
	}
	
	public final void draw(final Graphics g, final int left, final int top) {
		// entry.id is used directly as an index into the crop table, so it must be within
		// crops.length; frame 7 is drawn centred (anchor 3).
		final Crop crop = Main.app.farm.crops[this.entry.id];
		crop.drawSprite(g, 7, left + 12, top + 12, 3);
	}
	
	
	public final void onSelect() {
		// The menu index is compared directly with this slot's index, so harvest slots must occupy
		// the first positions of the menu.
		if (index == OptionMenu.current().selectedIndex) {
			final Vector v = new Vector();
			v.addElement(this.entry.displayName);
			v.addElement("S\u1ed1 l\u01B0\u1EE3ng: " + this.entry.stock + " Qu\u1EA3");
			OptionMenu.current().setOptions(v);
		}		
	}
}
