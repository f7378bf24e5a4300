package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * Cancel on the password dialog: closes it.
 */
final class PasswordCancelListener implements Callback {
    PasswordCancelListener(TableListScreen owner) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
