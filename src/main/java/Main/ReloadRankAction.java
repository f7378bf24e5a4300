package Main;

/**
 * "Bạn bè" of the park menu: opens the friend list, which asks the server for it the first time.
 */
final class ReloadRankAction implements Callback {

	ReloadRankAction(ParkScreen screen) {
	}

	public final void execute() {
		GameCanvas.friendListScreen.openFriends();
	}
}
