package Main;

/**
 * Visits the farm of the friend under the list cursor, leaves the list through the screen's
 * closeAction callback and shows loading. It does nothing when the cursor is past the end of the list.
 */
final class JoinAction
  implements Callback
{
  private FriendListScreen screen;

  JoinAction(FriendListScreen screen)
  {
    this.screen = screen;
  }

  public final void execute() {
    if (this.screen.cursor < FriendListScreen.friendList.size()) {
      PlayerSlot friend = (PlayerSlot)FriendListScreen.friendList.elementAt(this.screen.cursor);
      FarmScreen.requestFarmInfo(friend.id);
      this.screen.closeAction.execute();
      GameCanvas.showLoading();
    }
  }
}
