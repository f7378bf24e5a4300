package Main;

/**
 * Callback that sets the table's selectedCard to -1 when run.
 */
final class ClearFlagAction
  implements Callback
{
  private CardTable table;

  ClearFlagAction(CardTable table)
  {
    this.table = table; } 
  public final void execute() { this.table.selectedCard = -1; }

}
