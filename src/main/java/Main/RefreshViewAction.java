package Main;

/**
 * Shows the action menu of the held park screen when executed.
 */
final class RefreshViewAction implements Callback {
	
	RefreshViewAction(ParkScreen charscreen) {
		screen = charscreen;
	}
	
	private ParkScreen screen;

	public final void execute() {
		screen.showActionMenu();
	}
}
