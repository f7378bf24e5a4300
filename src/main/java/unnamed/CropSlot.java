/*
 * Menu slot for one crop, indexed directly into Main.app.farm.crops: it draws the crop's sprite
 * and, when selected, lists the name with growDays, the formatted cost, the expected income and
 * the player's money.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

final class CropSlot extends MenuItem {

	private final int index;
	
	CropSlot(final PlayScreen owner, final String label, final Action action, final int index) {
		super(label, action);
		this.index = index;
	}
	
	public final void draw(final Graphics g, final int left, final int top) {
		final Crop crop = Main.app.farm.crops[this.index];
		crop.drawSprite(g, 7, left + 12, top + 12, 3);
	}
	
	public final void onSelect() {
		// Crop slots start the menu, so the menu index equals the crop index.
		if (index == OptionMenu.current().selectedIndex) {
			final Vector v = new Vector();
			
			v.addElement(Main.app.farm.crops[this.index].name 
					+ "(" + Main.app.farm.crops[this.index].growDays + " Gi\u1edd)");
			v.addElement("Gi\u00E1: " + Player.formatMoney(Main.app.farm.crops[this.index].cost));
			// Expected income is price times yield: price 3 and yield 10 are formatted from 30.
			v.addElement("Thu nh\u1EADp: " + Player.formatMoney(Main.app.farm.crops[this.index].price * Main.app.farm.crops[this.index].yield));
			v.addElement("Ti\u1EC1n; " + GameMidlet.player.money);
			OptionMenu.current().setOptions(v);
		}
	}
}
