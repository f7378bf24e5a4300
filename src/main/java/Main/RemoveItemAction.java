package Main;

/**
 * Drops an item from the player's bag by removing it locally, telling the server and reporting it,
 * after closing the dialog, then always clears the middle command.
 */
final class RemoveItemAction implements Callback {
	

	 RemoveItemAction(MapScreen mapScreen, ItemSlot slot, SeatInfo item) {
		    screen = mapScreen;
		    itemSlot = slot;
		    info = item;
		  }

	        private MapScreen screen;
	   private final ItemSlot itemSlot;
	   private final SeatInfo info;
		
	public final void execute() {
		GameCanvas.closeDialog();
		int i;
		// Finds the first bag entry whose itemId matches the chosen slot; when none matches,
		// nothing is removed or sent.
		for (i = 0; i < GameMidlet.myPlayer.items.size()
				&& ((ItemSlot) GameMidlet.myPlayer.items.elementAt(i)).itemId != itemSlot.itemId; i++)
			;
		if (i < GameMidlet.myPlayer.items.size()) {
			ItemSlot bagSlot = (ItemSlot) GameMidlet.myPlayer.items.elementAt(i);
			// The displayed list loses the chosen slot object itself, while the player's bag loses
			// the entry that was matched by itemId.
			screen.filteredPlayer.items.removeElement(itemSlot);
			GameMidlet.myPlayer.items.removeElementAt(i);
			ServerSender.getInstance().sendDrop(bagSlot.itemId);
			GameCanvas.showMessage(new StringBuffer("Đã bỏ ").append(info.name).append(" ra khỏi giỏ đồ")
					.toString());
		}
		screen.middleCommand = null;
	}
}
