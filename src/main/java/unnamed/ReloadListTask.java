/*
 * Action that closes the dialog, shows a loading message, and calls requestLeave with ChatLog's
 * filter as the table byte.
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
    RequestSender2.getInstance().requestLeave(GameManager.getInstance().roomId);
  }
}
