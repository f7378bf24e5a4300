package unnamed;

import Main.Callback;
import Main.ParkScreen;

final class SelectTab5Action implements Callback
{
	private ParkScreen park;
	
	SelectTab5Action(final ParkScreen park) {
		super();
		this.park = park;
	}
	
	@Override
	public final void execute() {
		// Calls the static ParkScreen.sendState with 5, using no instance state.
		ParkScreen.sendState(5);
	}
}
