package Main;

import unnamed.RequestSender2;

/**
 * Shows a room-list progress note and asks the server for the rooms (request 6).
 */
final class ListRoomsAction implements Callback {
	
	ListRoomsAction(MainMenuAction menu) {

	}

	public final void execute() {
		GameCanvas.showWaitMessage("Lấy danh sách phòng..");
		RequestSender2.getInstance().requestRooms();
	}
}
