/*
 * Calls enterTable on the table list screen it was built with and holds no other state.
 */
package unnamed;

/**
 * Enters the selected table of the table list screen.
 *
 * @see TableListScreen
 */
final class FlushAction2 implements Action {
    private TableListScreen screen;

    FlushAction2(TableListScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        this.screen.enterTable();
    }
}
