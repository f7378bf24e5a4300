package Main;

/**
 * Callback that makes its farm screen show the exit menu.
 */
final class ExitMenuAction implements Callback {
    private FarmScreen screen;

    ExitMenuAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void invoke() {
        this.screen.showExitMenu();
    }
}
