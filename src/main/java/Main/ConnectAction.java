package Main;

import unnamed.BaseBattleScreen;
import unnamed.BattleScreen;

/**
 * "Không" of the cờ tướng draw offer: refuses it (24 with the flag false) and closes the dialog.
 */

public final class ConnectAction implements Callback {
	
	   public ConnectAction(BaseBattleScreen battleScreen) {
	   }

	public final void execute() {
		GameSender.getInstance().sendDrawAnswer(BattleScreen.getInstance().roomId, BattleScreen.getInstance().tableId, false);
		GameCanvas.closeDialog();
	}
}
