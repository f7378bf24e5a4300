package unnamed;

import Main.Callback;
import Main.ParkScreen;
import Main.SoundSettingsScreen;

final class ReconnectAction implements Callback
{
	private ParkScreen park;
	
	ReconnectAction(final ParkScreen park) {
		super();
		this.park = park;
	}
	
	/**
	 * Opens the shared settings screen ("Cài đặt.."), not through the stored park.
	 */
	@Override
	public final void execute() {
		SoundSettingsScreen.getInstance().onShow();
	}
}
