package unnamed;

final class RoomListLoader implements Action
{
  private ParkListScreen owner;

  RoomListLoader(ParkListScreen owner)
  {
    this.owner = owner;
  }

  /**
   * Shows a waiting notice and asks for the rooms of the selected park.
   */
  public final void perform()
  {
    Main.canvas.showWaiting("Lấy danh sách phòng..");
    FriendListManager.getInstance().requestRoomList(this.owner.selectedPark.id);
  }
}
