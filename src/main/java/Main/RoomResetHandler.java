package Main;

/**
 * "Có" of the exit prompt on the hall behind the park's casino door (map id 10): shows loading
 * and joins the park again through ParkScreen.openPark, so the player comes back out at that door.
 */
final class RoomResetHandler implements Callback {
	RoomResetHandler(Player2 player) {
	}

	public final void execute() {
		GameCanvas.showLoading();
		ParkScreen.openPark();
	}
}
