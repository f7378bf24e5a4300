/*
 * Action that sends invite code 2 with the board's table and seat ids, read when performed.
 */
package unnamed;

final class FirstInviteTask
  implements Action
{
  private TableScreen board;

  FirstInviteTask(TableScreen board)
  {
    this.board = board;
  }

  public final void perform()
  {
    InviteManager.getInstance().send(board.tableId, board.seatId, 2);
  }
}
