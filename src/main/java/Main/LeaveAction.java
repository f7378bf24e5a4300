package Main;

import unnamed.RequestSender2;

/**
 * Leaves the card table: resets it, empties every overlay layer, sends the leave request and the
 * room notice, then shows a waiting message.
 */
final class LeaveAction
  implements Callback
{
  private CardTable table;

  LeaveAction(CardTable table)
  {
    this.table = table; } 
  public final void execute() { this.table.reset();
    GameCanvas.layers.removeAllElements();
    ServerSender.getInstance().sendLeaveTable(this.table.roomId, this.table.tableId);
    RequestSender2.getInstance().requestTables(this.table.roomId);
    GameCanvas.showWaitMessage("\u0110ang r\u1eddi b\u00e0n...");
  }
}
