package unnamed;

import Main.Callback;

/**
 * The room menu's "Chức năng khác": the statistics menu of the room list.
 */
final class MoreFunctionsAction implements Callback {
    private ShowGameMenuCommand owner;

    MoreFunctionsAction(ShowGameMenuCommand owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.owner.showStatsMenu();
    }
}
