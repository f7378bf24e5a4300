package Main;

import unnamed.MenuItem;

/**
 * Asks the player to confirm dropping the selected bag item, offering Yes with RemoveItemAction
 * and No with CancelAction2.
 */
final class SellItemAction implements Callback {
	

	 SellItemAction(MapScreen mapScreen) {
	    screen = mapScreen;
	  }

	       private MapScreen screen;
	
	public final void execute() {
		// The selected index is used directly, so the cursor must be on an occupied cell or
		// elementAt throws.
		ItemSlot itemslot = (ItemSlot) screen.filteredPlayer.items
				.elementAt(GridMenu.getSelectedIndex());
		SeatInfo iteminfo = GameCanvas.dataStore.avatars[itemslot.itemId];
		java.util.Vector vector = new java.util.Vector();
		vector.addElement(new MenuItem("Có", new RemoveItemAction(
				screen, itemslot, iteminfo)));
		vector.addElement(new MenuItem("Không", new CancelAction2(screen)));
		GameCanvas.showOptions(new StringBuffer("Bạn co muốn bỏ ")
				.append(iteminfo.name).append(" không ?").toString(), vector);
	}
}
