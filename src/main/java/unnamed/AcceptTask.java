/*
 * Action that sends invite code 3 using the board's current table and seat ids.
 */
package unnamed;

final class AcceptTask
  implements Action
{
  private TableScreen board;

  AcceptTask(TableScreen board)
  {
    this.board = board;
  }

  public final void perform()
  {
    InviteManager.getInstance().send(board.tableId, board.seatId, 3);
  }
}
