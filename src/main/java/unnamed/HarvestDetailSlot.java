/*
 * Menu slot for one entry of owner.details: it draws the crop sprite for that entry and, when it
 * is the selected item, fills the OptionMenu with the crop name, the quantity, the income from
 * selling that quantity and the player's current money.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

final class HarvestDetailSlot extends MenuItem {
	
	private FoodItem entry;
	private final int index;

	HarvestDetailSlot(final PlayScreen owner, final String label, final Action action, final int index) {
		super(label, action);
		this.index = index;
		// The entry is taken once from owner.details, so index must be valid when the slot is
		// built.
		this.entry = (FoodItem)owner.details.elementAt(index);
	}
	
	public final void draw(final Graphics g, final int left, final int top) {
		final Crop crop = Main.app.farm.crops[this.entry.id];
		crop.drawSprite(g, 7, left + 12, top + 12, 3);
	}
	
	
	public final void onSelect() {
		if (index == OptionMenu.current().selectedIndex) {
			final Vector v = new Vector();
			// The name comes from the crop table through entry.id, not from the entry's own
			// displayName.
			v.addElement(Main.app.farm.crops[this.entry.id].name);
			v.addElement("S\u1ed1 l\u01B0\u1EE3ng: " + this.entry.stock + " Qu\u1EA3");
			// Income is crop price times stock: price 5 with stock 4 is formatted from 20.
			v.addElement("Thu nh\u1EADp: " + Player.formatMoney(Main.app.farm.crops[this.entry.id].price * this.entry.stock));
			v.addElement("Ti\u1EC1n; " + GameMidlet.player.money);
			OptionMenu.current().setOptions(v);
		}		
	}	
}
