package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * Cancel on the locked table's password dialog: closes it.
 */
final class JoinCancelListener implements Callback {
    JoinCancelListener(TableListScreen owner) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
