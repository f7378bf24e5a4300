/*
 * Reads the input dialog's text as an integer into the screen's tableNumber and only then asks for the
 * password.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * Parses the number entered by the player and asks for the table password.
 *
 * <p>Does nothing if the input is not a valid number.</p>
 *
 * @see TableListScreen
 */
final class RoomNumberInput implements Callback {
    private TableListScreen screen;

    RoomNumberInput(TableListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        try {
            // Any exception, such as a NumberFormatException from empty text, returns before
            // askPassword and leaves tableNumber unchanged.
            this.screen.tableNumber = Integer.parseInt(GameCanvas.inputDialog.input.getText());
        } catch (Exception ex) {
            return;
        }
        this.screen.askPassword();
    }
}
