package unnamed;

import Main.Callback;
import Main.GameCanvas;

final class RoomListLoader implements Callback
{
  private TableMenuBuilder owner;

  RoomListLoader(TableMenuBuilder owner)
  {
    this.owner = owner;
  }

  /**
   * Shows a waiting notice and asks for the rooms of the selected park.
   */
  public final void execute()
  {
    GameCanvas.showWaitMessage("Lấy danh sách phòng..");
    RequestSender2.getInstance().requestLeave(this.owner.tableScreen.roomId);
  }
}
