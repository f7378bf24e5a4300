package Main;

/**
 * Calls GomokuScreen.tryPlace on the stored screen when the callback runs.
 */
final class LeaveCommand implements Callback {

	private GomokuScreen screen;

	LeaveCommand(GomokuScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		GomokuScreen.tryPlace(screen);
	}

}
