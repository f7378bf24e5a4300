package Main;

/**
 * Closes the deposit screen and goes back to the park it was opened from.
 */
final class ShowBoardAction implements Callback {
    ShowBoardAction(DepositScreen screen) {
    }

    public final void execute() {
        GameCanvas.parkScreen.onShow();
    }
}
