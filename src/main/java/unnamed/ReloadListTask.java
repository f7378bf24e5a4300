/*
 * Action that closes the dialog, shows a loading message, and calls requestTables with
 * GameManager's room id.
 */
package unnamed;

import Main.Callback;
import Main.GameManager;
import Main.TradeUtil;

import Main.GameCanvas;

final class ReloadListTask
  implements Callback
{
  ReloadListTask(TradeUtil state)
  {
  }

  public final void execute()
  {
    GameCanvas.closeDialog();
    GameCanvas.showWaitMessage("Lấy danh sách bàn..");
    RequestSender2.getInstance().requestTables(GameManager.getInstance().roomId);
  }
}
