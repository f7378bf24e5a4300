/*
 * Ignores the shop screen passed in and only closes the current game dialog.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.ShopScreen2;

/**
 * Closes the dialog of the shop screen without further action.
 *
 * @see ShopScreen2
 */
final class ExitToMainAction implements Callback {
    ExitToMainAction(ShopScreen2 shop) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
