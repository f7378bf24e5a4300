package unnamed;

import java.util.Vector;

final class ShowSlotsAction implements Action
{
	private World park;

	ShowSlotsAction(final World park) {
		super();
		this.park = park;
	}

	@Override
	public final void run() {
		final World park = this.park;
		final Vector menus = new Vector();
		// Nine buttons labelled 0 to 8, each selecting its own index, shown in a six-column grid.
		for (int i = 0; i < 9; i++) {
			final int slot = i;
			menus.addElement(new SlotButton(park, new StringBuffer().append(slot).toString(),
					new SlotSelectAction(park, slot), slot));
		}

		Main.MainCanvas.menu.columns = 6;
		Main.MainCanvas.menu.showGrid(menus, 0, 1);
	}
}
