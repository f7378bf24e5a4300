package Main;

/**
 * Callback that converts the farm cursor position to a plot index and asks the screen to confirm
 * buying that plot.
 */
final class BuyLandAction implements Callback {
    private FarmScreen screen;

    BuyLandAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.confirmBuyLand(this.screen.indexOfPlot(this.screen.cursorPoint.col, this.screen.cursorPoint.row));
    }
}
