/*
 * Ignores the icon menu and forwards perform to the wrapped action unchanged.
 */
package unnamed;

/**
 * Runs another action.
 */
final class DelegatingAction implements Action {
    private final Action target;

    DelegatingAction(IconMenu menu, Action action) {
        this.target = action;
    }

    public final void perform() {
        this.target.perform();
    }
}
