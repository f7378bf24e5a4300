/*
 * Action that closes the dialog, shows a loading message, and calls requestLeave with ChatLog's
 * filter as the table byte.
 */
package unnamed;

import Main.GameCanvas;

final class ReloadListTask
  implements Action
{
  ReloadListTask(RoomState state)
  {
  }

  public final void perform()
  {
    GameCanvas.closeDialog();
    GameCanvas.showLoading("Lấy danh sách bàn..");
    RequestSender2.getInstance().requestLeave(ChatLog.getInstance().filter);
  }
}
