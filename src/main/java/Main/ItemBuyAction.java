package Main;

/**
 * Menu callback that uses the item on the farm plot at index when item.id is above 0, and
 * otherwise reports that the item has run out.
 */
final class ItemBuyAction implements Callback {
	private FarmScreen owner;
	private final Item item; 
	private final int index;

	ItemBuyAction(FarmScreen owner, Item item, int index) {
		this.owner = owner;
		this.item = item;
		this.index = index;
	}

	public final void execute() {
		if(item.id > 0) {
			owner.useItemOnPlot(index);
		} else GameCanvas.showMessage("Đã hết " + item.name);
	}
}
