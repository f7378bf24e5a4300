/*
 * Closes everything through GameCanvas.closeAll, then issues requestHandler(9), the same request
 * ZoneEntryAction uses for index 1.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.ServerRequests;
import Main.ShopScreen2;

final class ReturnAction implements Callback {
    ReturnAction(final ShopScreen2 shop) {
        super();
    }

    public final void execute() {
        GameCanvas.closeAll();
        ServerRequests.getInstance().requestHandler(9);
    }
}
