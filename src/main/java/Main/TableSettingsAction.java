package Main;

/*
 * Pops up the table settings menu with three entries for bet amount, player count and password.
 * Each entry's callback reaches the shared ButtonContext through this action's owner field.
 */
import java.util.Vector;

import unnamed.MenuItem;

final class TableSettingsAction
        implements Callback {
    final ButtonContext owner;

    TableSettingsAction(ButtonContext buttonContext) {
        this.owner = buttonContext;
    }

    @Override
    public final void execute() {
        Vector<MenuItem> vector = new Vector<MenuItem>();
        MenuItem betItem = new MenuItem("\u0110\u1eb7t ti\u1ec1n c\u01b0\u1ee3c", new BetAmountAction2(this));
        MenuItem seatCountItem = new MenuItem("\u0110\u1eb7t s\u1ed1 ng\u01b0\u1eddi", new PlayerCountAction(this));
        MenuItem passwordItem = new MenuItem("\u0110\u1eb7t m\u1eadt kh\u1ea9u", new SetPasswordAction4(this));
        vector.addElement(betItem);
        vector.addElement(seatCountItem);
        vector.addElement(passwordItem);
        GameCanvas.menu.open(vector, 0);
    }
}
