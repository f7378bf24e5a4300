package Main;

/**
 * Moves the held park screen to its next target when executed.
 */
final class ShowRankAction implements Callback {
	
	
	ShowRankAction(ParkScreen charscreen) {
		screen = charscreen;
	}
	
	private ParkScreen screen;

	public final void execute() {
		screen.selectNextTarget();
	}
}
