/*
 * Callback that shows an emotion for a slot. Slot 0 maps to emotion 0, and any other slot n maps
 * to n + 4, so slot 3 shows emotion 7.
 */
package unnamed;

import Main.Callback;
import Main.ParkScreen;

final class SlotSelectAction implements Callback
{
	private ParkScreen park;
	private final int slot;
	
	SlotSelectAction(final ParkScreen park, final int slot) {
		super();
		this.park = park;
		this.slot = slot;
	}
	
	@Override
	public final void execute() {
		if (this.slot == 0) {
			this.park.showEmotion(0);
			return;
		}
		this.park.showEmotion(this.slot + 4);
	}
}
