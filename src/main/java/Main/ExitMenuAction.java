package Main;

/**
 * Callback that calls confirmQuit on the MenuAction's table, or, built for the farm, makes its farm
 * screen show the exit menu.
 */
final class ExitMenuAction
  implements Callback
{
  private MenuAction menu;
  private FarmScreen screen;

  ExitMenuAction(MenuAction menu)
  {
    this.menu = menu; } 

  ExitMenuAction(FarmScreen screen)
  {
    this.screen = screen; }

  public final void execute() {
    if (this.menu != null) this.menu.table.confirmQuit(); else this.screen.showExitMenu(); }

}
