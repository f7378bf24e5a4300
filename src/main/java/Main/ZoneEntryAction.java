package Main;

/**
 * "Chọn" of the city: shows a wait message and enters the zone picked by the city's
 * selectedIndex. The entertainment area and the park both go through the park handler (9), whose
 * answer makes ParkScreen.openPark join the picked one; the farm goes through its own handler (10), for the player's own farm.
 */
final class ZoneEntryAction implements Callback {
	private CityScreen screen;

	ZoneEntryAction(CityScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		switch (screen.selectedIndex) {
		case 0:
			GameCanvas.showWaitMessage("Đang vào khu giải trí...");
			ServerRequests.getInstance().requestHandler(9);
			break;
		case 1:
			GameCanvas.showWaitMessage("Đang vào công viên...");
			ServerRequests.getInstance().requestHandler(9);
			break;
		case 2:
			GameCanvas.showWaitMessage("Đang vào nông trại...");
			FarmScreen.requestFarmInfo(GameMidlet.myPlayer.id);
			break;
		}
	}
}
