package Main;

/**
 * Opens a private chat tab with the held park screen's target ("Nhắn tin riêng").
 */
final class ShowMenuAction implements Callback {
	private ParkScreen screen;

	ShowMenuAction(ParkScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.openPrivateChat();
	}
}
