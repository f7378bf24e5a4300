package unnamed;

import Main.GameMidlet;
import Main.Callback;
import Main.ParkScreen;

final class ShowInfoAction implements Callback
{
	private ParkScreen park;

	ShowInfoAction(final ParkScreen park) {
		super();
		this.park = park;
	}

	@Override
	public final void execute() {
		// Shows the local player and profile; the stored park is not used.
		ParkScreen.showStatus();
	}
}
