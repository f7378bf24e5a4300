/*
 * Closes the open dialog, shows a wait message and requests the tables of the CardTable
 * singleton's current room; the constructor keeps nothing.
 */
package unnamed;

import Main.Callback;
import Main.CardTable;
import Main.TableController;

import Main.GameCanvas;

final class LoadTableListAction2 implements Callback {
  LoadTableListAction2(TableController controller) {
  }

  public final void execute() {
    GameCanvas.closeDialog();
    GameCanvas.showWaitMessage("Lấy danh sách bàn..");

    RequestSender2.getInstance().requestTables(CardTable.getInstance().roomId);
  }
}
