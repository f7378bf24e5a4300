package unnamed;

/**
 * Closes the current dialog; the cache argument is not used.
 */
final class CloseAction implements Action {
    CloseAction(final ItemCache itemCache) {
        super();
    }

    public final void perform() {
        Main.Game.closeDialog();
    }
}
