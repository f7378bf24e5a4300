package Main;

/**
 * Callback that calls nextPage on the given friend list screen.
 */
final class BackAction
  implements Callback
{
  private FriendListScreen screen;

  BackAction(FriendListScreen screen)
  {
    this.screen = screen; } 
  public final void execute() { this.screen.nextPage(); }

}
