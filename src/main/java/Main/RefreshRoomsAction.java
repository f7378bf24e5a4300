package Main;

import unnamed.RequestSender2;

/**
 * Callback that shows a wait message, then requests the room list for the owner's room type.
 */
final class RefreshRoomsAction implements Callback
{
	private RoomMenuAction parent;
	
	public final void execute()
	{
		GameCanvas.showWaitMessage("Lấy danh sách phòng..");
		RequestSender2.getInstance().requestTables(parent.owner.roomId);
	}
	
	RefreshRoomsAction(RoomMenuAction parent)
	{
		this.parent = parent;
	}
}
