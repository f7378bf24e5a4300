package Main;

/**
 * Callback that calls openFriend on the given friend list screen.
 */
final class RefreshAction3
  implements Callback
{
  private FriendListScreen screen;

  RefreshAction3(FriendListScreen screen)
  {
    this.screen = screen; } 
  public final void execute() { this.screen.openFriend(); }

}
