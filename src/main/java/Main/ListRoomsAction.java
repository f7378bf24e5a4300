package Main;

/**
 * Shows a room-list progress note and asks Notifier for the rooms.
 */
final class ListRoomsAction implements Callback {
	
	ListRoomsAction(MainMenuAction mainmenuaction) {

	}

	public final void execute() {
		GameCanvas.showProgress("Lấy danh sách phòng..");
		Notifier.getInstance().requestRooms();
	}
}
