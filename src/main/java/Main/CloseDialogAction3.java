package Main;

/**
 * Callback that closes the current GameCanvas dialog; its constructor argument is ignored.
 */
final class CloseDialogAction3 implements Callback {
    CloseDialogAction3(ButtonContext buttonContext) {
    }

    @Override
    public final void execute() {
        GameCanvas.closeDialog();
    }
}
