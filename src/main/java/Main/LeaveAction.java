package Main;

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
  public final void run() { this.table.reset();
    ChatTabs.layers.removeAllElements();
    TableRequests.getInstance().sendAction(this.table.roomId, this.table.tableId);
    Notifier.getInstance().leaveRoom(this.table.roomId);
    ChatTabs.showWaitMessage("\u0110ang r\u1eddi b\u00e0n...");
  }
}
