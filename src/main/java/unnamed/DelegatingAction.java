/*
 * Ignores the icon menu and forwards execute to the wrapped action unchanged.
 */
package unnamed;

import Main.Callback;
import Main.RingMenu;

/**
 * Runs another action.
 */
final class DelegatingAction implements Callback {
    private final Callback target;

    DelegatingAction(RingMenu menu, Callback action) {
        this.target = action;
    }

    public final void execute() {
        this.target.execute();
    }
}
