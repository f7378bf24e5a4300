package Main;

/**
 * Callback that calls openMessages on the table held by its MenuAction.
 */
final class MessageAction
  implements Callback
{
  private MenuAction menu;

  MessageAction(MenuAction menu)
  {
    this.menu = menu; } 
  public final void execute() {
    this.menu.table.openMessages(); }

}
