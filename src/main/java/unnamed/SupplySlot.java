/*
 * Menu slot for one farm supply, found by its index into Main.app.farm.supplies: it draws the
 * supply's icon and, when selected, shows a fixed name for that index, its formatted price and the
 * player's money.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

final class SupplySlot extends MenuItem {

	private PlayScreen owner;
	private final int index;
	
	SupplySlot(final PlayScreen owner, final String label, final Action action, final int index) {
		super(label, action);
		this.owner = owner;
		this.index = index;
	}
	
	public final void draw(final Graphics g, final int left, final int top) {
		// The icon row is (iconIndex - 101) * 16, the same 16-pixel strip layout the seed slots
		// use.
		g.drawRegion(owner.iconImage, 0, (Main.app.farm.supplies[index].iconIndex - 100 - 1) << 4, 16, 16, 0, left + 12, top + 12, 3);
	}
	
	public final void onSelect() {
		// Supply slots follow one slot per crop, so the crop count is subtracted: with 10 crops,
		// menu index 11 selects supply 1.
		if (index == OptionMenu.current().selectedIndex - Main.app.farm.crops.length) {
			String info = "";
			// Only indices 0 to 2 have a name; any other index leaves the first line empty.
			switch (index) {
			case 0:
				info += "Ph\u00e2n b\u00F3n";
				break;
			case 1:
				info += "Thu\u1ED1c tr\u1EEB s\u00E2u";
				break;
			case 2:
				info += "Thu\u1ED1c di\u1EC7t c\u1ECF";
				break;
			}
			final Vector v = new Vector();
			
			v.addElement(info);
			v.addElement("Gi\u00E1: " + Player.formatMoney(Main.app.farm.supplies[index].price));
			v.addElement("Ti\u1EC1n; " + GameMidlet.player.money);
			OptionMenu.current().setOptions(v);
		}
	}
}
