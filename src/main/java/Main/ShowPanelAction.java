package Main;

/**
 * Opens the emotion menu of the held park screen ("Cảm xúc").
 */
final class ShowPanelAction implements Callback {
	private ParkScreen screen;

	ShowPanelAction(ParkScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.showEmotionMenu();
	}
}
