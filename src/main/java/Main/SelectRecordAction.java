package Main;

/**
 * Callback that sends a friend request to the stored Player2 through the park screen. The manager
 * argument is not kept.
 */
final class SelectRecordAction implements Callback {
	private final Player2 entry;

	SelectRecordAction(GameManager manager, Player2 entry) {
		this.entry = entry;
	}
	
	public final void execute() {
		GameCanvas.parkScreen.requestFriend(entry);
	}
}
