package Main;

/**
 * Callback whose invoke just closes the current dialog through GameCanvas.
 */
final class RefreshAction4 implements Callback {
    RefreshAction4(FarmScreen screen) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
