package Main;

/**
 * Opens the menu for acting on the held park screen's target ("Giao dịch").
 */
final class CloseAction2 implements Callback {
	private ParkScreen screen;

	CloseAction2(ParkScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.showInteractMenu();
	}
}
