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
   * Shows a waiting notice and asks for the tables of the screen's room.
   */
  public final void execute()
  {
    GameCanvas.showWaitMessage("Lấy danh sách phòng..");
    RequestSender2.getInstance().requestTables(this.owner.tableScreen.roomId);
  }
}
