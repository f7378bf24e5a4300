package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * OK on "Đến bàn số..": keeps the typed table number and asks for its password; a number that does not parse does nothing.
 */
final class GotoOkListener implements Callback {
    private TableListScreen owner;

    GotoOkListener(TableListScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        try {
            owner.zoneId = Integer.parseInt(GameCanvas.currentTab.input.getText());
        } catch (Exception e) {
            return;
        }
        owner.askPassword();
    }
}
