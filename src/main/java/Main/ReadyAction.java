package Main;

/**
 * Callback that opens the card table's main menu through CardTable.showMainMenu.
 */
final class ReadyAction
  implements Callback
{
  private CardTable table;

  ReadyAction(CardTable table)
  {
    this.table = table; } 
  public final void execute() { CardTable.showMainMenu(this.table); }

}
