package Main;

/**
 * Asks the server for the stats of the held park screen's target ("Xem thông tin").
 */
final class ShowListAction implements Callback {
	private ParkScreen screen;

	ShowListAction(ParkScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.requestInfo();
	}
}
