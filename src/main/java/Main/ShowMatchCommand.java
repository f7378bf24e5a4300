package Main;

/**
 * Passes the stored GomokuScreen to GameCanvas.chatPanel.setPanel when the callback runs.
 */
final class ShowMatchCommand implements Callback {

	private GomokuScreen screen;

	ShowMatchCommand(GomokuScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		GameCanvas.chatPanel.setPanel(this.screen);
	}

}
