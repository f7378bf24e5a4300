package Main;

/**
 * "Có" of the gift question: gives the gift picked in the gift grid to the park screen's target,
 * then closes the grid and the question. The cell after the last inventory entry is the falling
 * roses, sent as act 0; any other cell gives its inventory entry.
 */
final class BuyItemAction implements Callback {
	private ParkScreen screen;
	private int selected;

	BuyItemAction(ParkScreen screen, int selected) {
		this.screen = screen;
		this.selected = selected;
	}

	public final void execute() {
		if (selected == ShopScreen2.getInstance().inventory.size()) {
			screen.sendAct(0);
		} else {
			SeatInfo gift = (SeatInfo) ShopScreen2.getInstance().inventory.elementAt(selected);
			screen.giveGift(gift.id);
		}
		screen.closeOtherCommand.action.execute();
		GameCanvas.closeDialog();
	}
}
