package Main;

/**
 * Callback that calls playCards on the given card table.
 */
final class ShowAction
  implements Callback
{
  private CardTable table;

  ShowAction(CardTable table)
  {
    this.table = table; } 
  public final void execute() { this.table.playCards(); }

}
