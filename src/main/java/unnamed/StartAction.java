/*
 * Calls start on the park manager captured at construction and does nothing else.
 */
package unnamed;

/**
 * Starts the park manager.
 *
 * @see ParkManager
 */
final class StartAction implements Action {
    private ParkManager manager;

    StartAction(ParkManager manager) {
        this.manager = manager;
    }

    public final void perform() {
        this.manager.start();
    }
}
