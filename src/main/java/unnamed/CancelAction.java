package unnamed;

/**
 * Closes the current dialog; the cache argument is not used.
 */
final class CancelAction implements Action
{
    CancelAction(ItemCache itemCache)
    {
        super();
    }

    public final void perform()
    {
        Main.Game.closeDialog();
    }
}
