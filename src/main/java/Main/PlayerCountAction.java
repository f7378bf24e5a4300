package Main;

/*
 * Shows a menu of three seat-count choices wired to SellAction, BuyAction and RankAction, in that
 * order. Each callback is built on the ButtonContext taken from the parent TableSettingsAction.
 */
import java.util.Vector;

import unnamed.MenuItem;

final class PlayerCountAction implements Callback {
    private TableSettingsAction parent;

    PlayerCountAction(TableSettingsAction tableSettingsAction) {
        this.parent = tableSettingsAction;
    }

    @Override
    public final void execute() {
        ButtonContext buttonContext = this.parent.owner;
        Vector<MenuItem> vector = new Vector<>();
        vector.addElement(new MenuItem("4 ng\u01b0\u1eddi", new SellAction(buttonContext)));
        vector.addElement(new MenuItem("3 ng\u01b0\u1eddi", new BuyAction(buttonContext)));
        vector.addElement(new MenuItem("Solo 2 ng\u01b0\u1eddi", new RankAction(buttonContext)));
        GameCanvas.menu.open(vector, 0);
    }
}
