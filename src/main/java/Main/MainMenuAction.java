package Main;

import unnamed.MenuItem;

/**
 * Builds the room screen's main menu with entries to find a table, refresh the room list, run the
 * HUD's exit command and open other functions, and passes it to the shared menu with index 0.
 */
final class MainMenuAction implements Callback {

	final RoomScreen screen;

	MainMenuAction(RoomScreen roomScreen) {
		screen = roomScreen;
	}

	public final void execute() {
		java.util.Vector items = new java.util.Vector();
		items.addElement(new MenuItem("Tự tìm bàn chơi",
				new FindTableAction(this)));
		items.addElement(new MenuItem("Cập nhật danh sách",
				new ListRoomsAction(this)));
		items.addElement(GameCanvas.parkScreen.exitCommand);
		items.addElement(new MenuItem("Chức năng khác",
				new FunctionMenuAction(this)));
		GameCanvas.menu.open(items, 0);
	}
}
