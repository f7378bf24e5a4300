package Main;

/**
 * Calls the static ParkScreen.goBack when executed.
 */
final class SortAction implements Callback {
	
	
	SortAction(ParkScreen charscreen) {
	}
	
	public final void execute() {
		ParkScreen.goBack();
	}
}
