package Main;

/**
 * Shows loading, copies the player's money into his character's money, then sends request 9.
 */
final class ResetGameAction implements Callback {
	
	
	ResetGameAction(RoomScreen gamescreen) { 
	}
	
	public final void execute() {
		GameCanvas.showLoading();
		GameMidlet.myPlayer.money = GameMidlet.player.money;
		ServerRequests.getInstance().requestHandler(9);
	}
}
