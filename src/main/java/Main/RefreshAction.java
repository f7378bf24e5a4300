package Main;

/**
 * Opens the pose menu of the held park screen ("Hành động").
 */
final class RefreshAction implements Callback {
	private ParkScreen screen;

	RefreshAction(ParkScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.showPoseMenu();
	}
}
