package unnamed;

import Main.Callback;
import Main.ParkScreen;

final class SelectTab10Action implements Callback
{
	private ParkScreen park;
	
	SelectTab10Action(final ParkScreen park) {
		super();
		this.park = park;
	}
	
	@Override
	public final void execute() {
		// Calls the static ParkScreen.sendState with 10, using no instance state.
		ParkScreen.sendState(10);
	}
}
