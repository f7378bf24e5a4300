/*
 * Action that sends invite code 4 using the board's current room and table ids.
 */
package unnamed;

import Main.ButtonContext;
import Main.Callback;
import Main.GameSender2;

final class RejectTask
  implements Callback
{
  private ButtonContext board;

  RejectTask(ButtonContext board)
  {
    this.board = board;
  }

  public final void execute()
  {
    GameSender2.getInstance().sendPlayerCount(board.roomId, board.tableId, 4);
  }
}
