/*
 * Action that closes the dialog, passes the owner's selected room to WaitScreen, stamps the
 * owner's lastSelectedAt with the current time, and opens that room.
 */
package unnamed;

import Main.GameCanvas;

final class SelectRoomTask
  implements Action
{
  private PlayScreen owner;

  SelectRoomTask(PlayScreen owner)
  {
    this.owner = owner;
  }

  public final void perform()
  {
    GameCanvas.closeDialog();

    WaitScreen.getInstance().selectRoom(owner.selectedRoom);

    owner.lastSelectedAt = System.currentTimeMillis();

    PlayScreen.openRoom(owner.selectedRoom);
  }
}
