package Main;

/**
 * Shows loading and sends the player's id through ServerSender.
 */
final class StartGameAction implements Callback {
	 StartGameAction(RoomScreen gamescreen) {
		  }
	

	public final void execute() {
		GameCanvas.showLoading();
		ServerSender.getInstance().sendStatsRequest(GameMidlet.player.id);
	}
}
