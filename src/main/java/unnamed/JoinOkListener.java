package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.TableInfo;

/**
 * OK on the password of the selected locked table: joins it with the typed password.
 */
final class JoinOkListener implements Callback {
    private TableListScreen owner;

    JoinOkListener(TableListScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        TableInfo table = (TableInfo) owner.tables.elementAt(owner.selectedIndex);
        RequestSender2.getInstance().requestJoin(owner.roomId, table.id, GameCanvas.inputDialog.input.getText());
        GameCanvas.showWaitMessage("Vào bàn với password..");
        GameCanvas.closeDialog();
    }
}
