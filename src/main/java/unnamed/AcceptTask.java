/*
 * Action that sends invite code 3 using the board's current room and table ids.
 */
package unnamed;

import Main.ButtonContext;
import Main.Callback;
import Main.GameSender2;

final class AcceptTask
  implements Callback
{
  private ButtonContext board;

  AcceptTask(ButtonContext board)
  {
    this.board = board;
  }

  public final void execute()
  {
    GameSender2.getInstance().sendPlayerCount(board.roomId, board.tableId, 3);
  }
}
