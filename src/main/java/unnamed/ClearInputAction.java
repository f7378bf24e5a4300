/*
 * Empties the screen's input field and clears its pending flag, using the screen reference stored
 * at construction.
 */
package unnamed;

/**
 * Clears the input text and resets the pending flag.
 *
 * @see InputScreen
 */
final class ClearInputAction implements Action {
    private InputScreen screen;

    ClearInputAction(InputScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        this.screen.input.setText("");
        this.screen.pending = false;
    }
}
