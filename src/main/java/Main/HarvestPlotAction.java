package Main;

/**
 * Callback that asks its farm screen to harvest the current plot.
 */
final class HarvestPlotAction implements Callback {
    private FarmScreen screen;

    HarvestPlotAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.harvestPlot();
    }
}
