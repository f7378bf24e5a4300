/*
 * Ignores the screen it is given and only closes whatever dialog the game has open.
 */
package unnamed;

/**
 * Closes the current dialog of the table list screen.
 *
 * @see TableListScreen
 */
final class CloseScreenAction implements Action {
    CloseScreenAction(TableListScreen screen) {
    }

    public final void perform() {
        Main.game.closeDialog();
    }
}
