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
		// Calls the static ParkScreen.removePlayer with 3, using no instance state.
		ParkScreen.removePlayer(3);
	}
}
