/*
 * Passes its stored manager to the static ParkManager.resume instead of calling an instance
 * method.
 */
package unnamed;

/**
 * Resumes the park manager.
 *
 * @see ParkManager
 */
final class ResumeAction implements Action {
    private ParkManager manager;

    ResumeAction(ParkManager manager) {
        this.manager = manager;
    }

    public final void perform() {
        ParkManager.resume(this.manager);
    }
}
