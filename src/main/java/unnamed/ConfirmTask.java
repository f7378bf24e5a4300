/*
 * Action that sends confirm with false for the GomokuBoard singleton's table and seat, then closes
 * the dialog.
 */
package unnamed;

import Main.GameCanvas;

final class ConfirmTask
  implements Action
{
  ConfirmTask(RoomState state)
  {
  }

  public final void perform()
  {
    MoveSender.getInstance().confirm(GomokuBoard.getInstance().tableId, GomokuBoard.getInstance().seatId, false);

    GameCanvas.closeDialog();
  }
}
