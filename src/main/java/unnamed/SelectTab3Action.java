package unnamed;

import Main.Callback;
import Main.ParkScreen;

final class SelectTab3Action implements Callback
{
	private ParkScreen park;
	
	SelectTab3Action(final ParkScreen park) {
		super();
		this.park = park;
	}
	
	@Override
	public final void execute() {
		// Calls the static ParkScreen.sendState with 3, using no instance state.
		ParkScreen.sendState(3);
	}
}
