package Main;

/**
 * Callback whose invoke calls FarmScreen's static exitFarm.
 */
final class FarmExitAction implements Callback {
    private FarmScreen screen;

    FarmExitAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        FarmScreen.exitFarm();
    }
}
