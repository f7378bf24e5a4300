/*
 * Sends a draw answer of false for BattleScreen's current room and table, then closes the open
 * dialog.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.GameSender;

final class StandUpAction implements Callback {
    StandUpAction(BaseBattleScreen screen) {
    }

    public final void execute() {
        GameSender.getInstance().sendDrawAnswer(BattleScreen.getInstance().roomId, BattleScreen.getInstance().tableId, false);
        GameCanvas.closeDialog();
    }
}
