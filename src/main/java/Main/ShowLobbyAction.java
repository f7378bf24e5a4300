/*
 * Callback whose execute only closes the dialog currently open on GameCanvas.
 */
package Main;

final class ShowLobbyAction implements Callback {

    ShowLobbyAction(CardTable room) {
    }

    public void execute() {
        GameCanvas.closeDialog();
    }
}
