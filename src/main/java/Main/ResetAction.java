package Main;

/**
 * Callback that resets the given card table when run.
 */
final class ResetAction
  implements Callback
{
  private CardTable table;

  ResetAction(CardTable table)
  {
    this.table = table; } 
  public final void execute() { this.table.reset(); }

}
