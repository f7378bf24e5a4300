/*
 * Opens an icon menu of nine slot buttons labelled 0 to 8. Each button selects its own slot
 * through a SlotSelectAction bound to the same park and slot number.
 */
package unnamed;

import Main.Callback;
import Main.ParkScreen;
import Main.GameCanvas;
import Main.ItemIconButton;

import java.util.Vector;

final class ShowSlotsAction implements Callback
{
	private ParkScreen park;

	ShowSlotsAction(final ParkScreen park) {
		super();
		this.park = park;
	}

	@Override
	public final void execute() {
		final ParkScreen park = this.park;
		final Vector menus = new Vector();
		for (int i = 0; i < 9; i++) {
			final int slot = i;
			menus.addElement(new ItemIconButton(park, new StringBuffer().append(slot).toString(),
					new SlotSelectAction(park, slot), slot));
		}

		// The menu's slotCount is set to 6 before openWithIcons, even though nine buttons are
		// added.
		GameCanvas.menu.slotCount = 6;
		GameCanvas.menu.openWithIcons(menus, 0, 1);
	}
}
