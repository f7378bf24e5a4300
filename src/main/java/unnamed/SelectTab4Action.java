package unnamed;

import Main.Callback;
import Main.ParkScreen;

final class SelectTab4Action implements Callback
{
	private ParkScreen park;
	
	SelectTab4Action(final ParkScreen park) {
		super();
		this.park = park;
	}
	
	@Override
	public final void execute() {
		// Calls the static ParkScreen.sendState with 4, using no instance state.
		ParkScreen.sendState(4);
	}
}
