package Main;

/**
 * Callback that calls confirmQuit on the MenuAction's table.
 */
final class ExitMenuAction
  implements Callback
{
  private MenuAction menu;

  ExitMenuAction(MenuAction menu)
  {
    this.menu = menu; } 
  public final void run() { this.menu.table.confirmQuit(); }

}
