package Main;

/**
 * Hides the dialog first, then connects to GomokuScreen2's current room and table with the flag
 * set to true.
 */
final class ReconnectAction implements Callback {
	
	   ReconnectAction(BattleResolver gametable) {
	   }
	
	public final void execute() {
    	GameCanvas.hideDialog();
    	GameSender.getInstance().connect(GomokuScreen2.getInstance().roomId, GomokuScreen2.getInstance().tableId, true);
	}
}
