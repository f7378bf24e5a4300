package Main;

/**
 * Callback that calls previousPage on the given friend list screen.
 */
final class OptionAction
  implements Callback
{
  private FriendListScreen screen;

  OptionAction(FriendListScreen screen)
  {
    this.screen = screen; } 
  public final void execute() { this.screen.previousPage(); }

}
