package Main;

import unnamed.RequestSender;

/**
 * "Từ chối" of a friend request tab in the chat window: declines the request and closes the tab.
 */
final class RemoveFriendAction implements Callback {
	private int id;

	RemoveFriendAction(ParkScreen screen, int id) {
		this.id = id;
	}

	public final void execute() {
		RequestSender.getInstance().sendFriendReply(id, false);
		// The tab on screen is the request's own, since its soft key ran this.
		GameCanvas.chatPanel.removeChat(GameCanvas.chatPanel.getChat(GameCanvas.chatPanel.selected));
	}
}
