/*
 * Uses the static PlayScreen.setState to put the stored screen into state 0, then closes the
 * dialog.
 */
package unnamed;

/**
 * Sets the play screen to state 0 and closes the dialog.
 *
 * @see PlayScreen
 */
final class ResetAction implements Action {
    private PlayScreen screen;

    ResetAction(PlayScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        PlayScreen.setState(this.screen, (byte) 0);
        Main.game.closeDialog();
    }
}
