package Main;

/**
 * Callback that opens the HUD player info view for the stored Player2. The manager argument is not
 * kept.
 */
final class SelectRecordAction implements Callback {
	private final Player2 entry;

	SelectRecordAction(GameManager manager, Player2 entry) {
		this.entry = entry;
	}
	
	public final void execute() {
		GameCanvas.hud.showPlayerInfo(entry);
	}
}
