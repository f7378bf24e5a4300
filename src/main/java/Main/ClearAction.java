package Main;

/**
 * Calls the static ParkScreen.showEvents when executed.
 */
final class ClearAction implements Callback {
	
	ClearAction(ParkScreen parkScreen) {
	}
	
	public final void execute() {
		ParkScreen.showEvents();
	}
}
