package Main;

import unnamed.BaseBattleScreen;
import unnamed.BattleScreen;

/**
 * OK of the cờ tướng draw offer: closes the dialog, then accepts the draw (24 with the flag true)
 * for BattleScreen's room and table.
 */
public final class ReconnectAction implements Callback {
	
	   public ReconnectAction(BaseBattleScreen gametable) {
	   }
	
	public final void execute() {
    	GameCanvas.closeDialog();
    	GameSender.getInstance().sendDrawAnswer(BattleScreen.getInstance().roomId, BattleScreen.getInstance().tableId, true);
	}
}
