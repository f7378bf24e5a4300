/*
 * Forwards to the play screen's select method with the index fixed when the action was built.
 */
package unnamed;

/**
 * Selects a specific item in the play screen.
 */
final class SelectAction implements Action {
    private PlayScreen screen;
    private final int index;

    SelectAction(PlayScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void perform() {
        this.screen.select(this.index);
    }
}
