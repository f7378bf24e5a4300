/*
 * Action that sends invite code 2 with the board's room and table ids, read when performed.
 */
package unnamed;

import Main.ButtonContext;
import Main.Callback;
import Main.GameSender2;

final class FirstInviteTask
  implements Callback
{
  private ButtonContext board;

  FirstInviteTask(ButtonContext board)
  {
    this.board = board;
  }

  public final void execute()
  {
    GameSender2.getInstance().sendPlayerCount(board.roomId, board.tableId, 2);
  }
}
