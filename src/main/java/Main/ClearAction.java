package Main;

/**
 * Calls the static ParkScreen.notifyTarget when executed.
 */
final class ClearAction implements Callback {
	
	ClearAction(ParkScreen parkScreen) {
	}
	
	public final void execute() {
		ParkScreen.notifyTarget();
	}
}
