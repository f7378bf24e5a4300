/*
 * Ignores the screen it is given and only closes whatever dialog the game has open.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * Closes the current dialog of the table list screen.
 *
 * @see TableListScreen
 */
final class CloseScreenAction implements Callback {
    CloseScreenAction(TableListScreen screen) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
