package Main;

/**
 * Callback that shows a wait message, then requests the room list for the owner's room type.
 */
final class RefreshRoomsAction implements Callback
{
	private RoomMenuAction parent;
	
	public final void run()
	{
		GameCanvas.showWaitMessage("Lấy danh sách phòng..");
		Notifier.getInstance().requestRooms(parent.owner.roomType);
	}
	
	RefreshRoomsAction(RoomMenuAction parent)
	{
		this.parent = parent;
	}
}
