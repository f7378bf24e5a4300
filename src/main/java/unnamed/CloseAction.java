package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.ShopScreen2;

/**
 * Closes the current dialog; the cache argument is not used.
 */
final class CloseAction implements Callback {
    CloseAction(final ShopScreen2 itemCache) {
        super();
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
