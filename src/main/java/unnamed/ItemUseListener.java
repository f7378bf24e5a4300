/*
 * When the selected index points at an existing friend, resets play and selects that friend's id,
 * then closes the friend list and the dialog.
 */
package unnamed;

final class ItemUseListener implements Action
{
  private ParkManager manager;

  ItemUseListener(ParkManager manager)
  {
    this.manager = manager;
  }

  public final void perform()
  {
    if (this.manager.selectedIndex < ParkManager.friends.size())
    {
      ParkPlayer friend = (ParkPlayer)ParkManager.friends.elementAt(this.manager.selectedIndex);
      PlayScreen.reset();
      PlayScreen.selectPlayer(friend.id);
      this.manager.friendList.close();
      Main.canvas.closeDialog();
    }
  }
}
