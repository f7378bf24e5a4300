package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.ParkScreen;

final class ClosePanelAction implements Callback
{
	ClosePanelAction(final ParkScreen park) {
		super();
	}
	
	@Override
	public final void execute() {
		// The park argument is not stored. The friend list opens through the shared screen.
		GameCanvas.friendListScreen.openFriends();
	}
}
