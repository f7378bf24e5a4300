/*
 * Action that sends invite code 4 using the board's current table and seat ids.
 */
package unnamed;

final class RejectTask
  implements Action
{
  private TableScreen board;

  RejectTask(TableScreen board)
  {
    this.board = board;
  }

  public final void perform()
  {
    InviteManager.getInstance().send(board.tableId, board.seatId, 4);
  }
}
