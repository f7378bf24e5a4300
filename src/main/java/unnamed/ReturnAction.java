package unnamed;

/**
 * Closes everything, then opens scene 9.
 */
final class ReturnAction implements Action {
    ReturnAction(final ItemCache itemCache) {
        super();
    }

    public final void perform() {
        Main.Game.closeAll();
        SceneManager.getInstance().open(9);
    }
}
