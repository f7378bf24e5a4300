package Main;

/**
 * Callback that passes its farm screen to the static FarmScreen.startFertilize.
 */
final class FertilizeAction implements Callback {
    private FarmScreen screen;

    FertilizeAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        FarmScreen.startFertilize(this.screen);
    }
}
