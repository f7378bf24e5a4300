package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.GameSender;

final class SitDownAction implements Callback {
    SitDownAction(BaseBattleScreen screen) {
    }

    /**
     * The menu is hidden before the sit request, using BattleScreen's room and table.
     */
    public final void execute() {
        GameCanvas.closeDialog();
        GameSender.getInstance().sendDrawAnswer(BattleScreen.getInstance().roomId, BattleScreen.getInstance().tableId, true);
    }
}
