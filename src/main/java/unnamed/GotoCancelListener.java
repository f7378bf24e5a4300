package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * Cancel on "Đến bàn số..": closes the dialog.
 */
final class GotoCancelListener implements Callback {
    GotoCancelListener(TableListScreen owner) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
