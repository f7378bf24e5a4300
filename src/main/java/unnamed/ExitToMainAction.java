/*
 * Ignores the item cache passed in and only closes the current game dialog.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.ShopScreen2;

/**
 * Closes the dialog of the item cache screen without further action.
 *
 * @see ItemCache
 */
final class ExitToMainAction implements Callback {
    ExitToMainAction(ShopScreen2 cache) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
