package unnamed;

import Main.Callback;

/**
 * The table list's "Chọn": joins the selected table.
 */
final class ChooseTableAction implements Callback {
    private TableListScreen owner;

    ChooseTableAction(TableListScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.enterTable();
    }
}
