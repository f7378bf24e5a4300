package unnamed;

import Main.Callback;
import Main.GameCanvas;
import Main.ShopScreen2;

/**
 * Closes the current dialog; the shop argument is not used.
 */
final class CancelAction implements Callback
{
    CancelAction(ShopScreen2 shop)
    {
        super();
    }

    public final void execute()
    {
        GameCanvas.closeDialog();
    }
}
