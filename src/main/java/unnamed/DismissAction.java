/*
 * Ignores its menu screen argument and closes whatever dialog is open.
 */
package unnamed;

/**
 * Closes the current dialog.
 *
 * @see MenuScreen
 */
final class DismissAction implements Action {
    DismissAction(MenuScreen screen) {
    }

    public final void perform() {
        Main.game.closeDialog();
    }
}
