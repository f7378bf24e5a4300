/*
 * Shows one seed from the owner's seed list as a menu slot: draw blits its 16-pixel icon, and
 * onSelect fills the shared OptionMenu with the seed's name and stock line when this slot is the
 * selected one. The entry is fixed at construction, so it must stay in step with the seed list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

final class SeedSlot extends MenuItem {
	
	private PlayScreen owner;
	private FoodItem entry;
	private final int index;
	
	SeedSlot(final PlayScreen owner, final String label, final Action action, final int index) {
		super(label, action);
		this.owner = owner;
		this.index = index;
		// The entry is captured once, so later changes to owner.seeds are not seen by this slot.
		this.entry = (FoodItem)owner.seeds.elementAt(index);
	}
	
	public final void draw(final Graphics g, final int left, final int top) {
		// Icons are stacked 16 pixels apart vertically, so id 101 gives source y 0 and id 103
		// gives y 32; anchor 3 centres the icon on the point.
		g.drawRegion(owner.iconImage, 0, (entry.id - 100 - 1) << 4, 16, 16, 0, left + 12, top + 12, 3);
	}
	
	public final void onSelect() {
		// Seed slots sit after the harvest slots in the menu, so the harvest count is subtracted
		// to turn the menu index into a seed index.
		if (index == OptionMenu.current().selectedIndex - owner.harvests.size()) {
			final Vector v = new Vector();
			v.addElement(this.entry.displayName);
			v.addElement("S\u1ed1 l\u01B0\u1EE3ng: " + this.entry.stock);
			OptionMenu.current().setOptions(v);
		}
	}
}
