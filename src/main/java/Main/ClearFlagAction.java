package Main;

/**
 * Callback that sets the table's pickedUpCard to -1 when run.
 */
final class ClearFlagAction
  implements Callback
{
  private CardTable table;

  ClearFlagAction(CardTable table)
  {
    this.table = table; } 
  public final void execute() { this.table.pickedUpCard = -1; }

}
