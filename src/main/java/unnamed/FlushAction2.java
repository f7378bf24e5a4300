/*
 * Calls enterTable on the table list screen it was built with and holds no other state.
 */
package unnamed;

import Main.Callback;

/**
 * Enters the selected table of the table list screen.
 *
 * @see TableListScreen
 */
final class FlushAction2 implements Callback {
    private TableListScreen screen;

    FlushAction2(TableListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.enterTable();
    }
}
