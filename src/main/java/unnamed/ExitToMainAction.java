/*
 * Ignores the item cache passed in and only closes the current game dialog.
 */
package unnamed;

/**
 * Closes the dialog of the item cache screen without further action.
 *
 * @see ItemCache
 */
final class ExitToMainAction implements Action {
    ExitToMainAction(ItemCache cache) {
    }

    public final void perform() {
        Main.game.closeDialog();
    }
}
