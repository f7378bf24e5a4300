package Main;

/**
 * Resets the GameManager singleton's seats, calls its onShow, then makes GameCanvas.resultsScreen
 * the active overlay.
 */
final class ReturnToLobbyCommand implements Callback {

	private GomokuScreen screen;

	ReturnToLobbyCommand(GomokuScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		GameManager.getInstance().resetSeats();
		GameManager.getInstance().onShow();
		GameCanvas.activeOverlay = GameCanvas.resultsScreen;
	}

}
