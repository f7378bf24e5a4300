package unnamed;

final class SlotSelectAction implements Action
{
	private World park;
	private final int slot;
	
	SlotSelectAction(final World park, final int slot) {
		super();
		this.park = park;
		this.slot = slot;
	}
	
	@Override
	public final void run() {
		// Slot 0 maps to 0 and other slots shift by 4, so slot 3 sends 7, matching SlotButton's
		// part index.
		if (this.slot == 0) {
			World.notifyRoomPlus(0);
			return;
		}
		World.notifyRoomPlus(this.slot + 4);
	}
}
