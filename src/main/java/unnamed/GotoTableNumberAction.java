package unnamed;

import Main.Callback;

/**
 * The table menu's "Đến bàn số..": asks for a table number.
 */
final class GotoTableNumberAction implements Callback {
    private TableMenuBuilder owner;

    GotoTableNumberAction(TableMenuBuilder owner) {
        this.owner = owner;
    }

    public final void execute() {
        TableListScreen.gotoTableNumber(owner.tableScreen);
    }
}
