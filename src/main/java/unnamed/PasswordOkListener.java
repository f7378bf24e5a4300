package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * OK on the password of the table picked by its number: joins it with the typed password.
 */
final class PasswordOkListener implements Callback {
    private TableListScreen owner;

    PasswordOkListener(TableListScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        RequestSender2.getInstance().requestJoin(owner.roomId, (byte) owner.tableNumber, GameCanvas.inputDialog.input.getText());
        GameCanvas.showWaitMessage("Xin chờ...");
        GameCanvas.closeDialog();
    }
}
