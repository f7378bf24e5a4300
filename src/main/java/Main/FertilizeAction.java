package Main;

/**
 * Callback that passes its farm screen to the static FarmScreen.showSupplies.
 */
final class FertilizeAction implements Callback {
    private FarmScreen screen;

    FertilizeAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        FarmScreen.showSupplies(this.screen);
    }
}
