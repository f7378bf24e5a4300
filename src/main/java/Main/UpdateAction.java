package Main;

/**
 * Callback that calls removeFriend on the given friend list screen.
 */
final class UpdateAction
  implements Callback
{
  private FriendListScreen screen;

  UpdateAction(FriendListScreen screen)
  {
    this.screen = screen; } 
  public final void execute() { this.screen.removeFriend(); }

}
