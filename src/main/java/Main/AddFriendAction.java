package Main;

import java.util.Vector;

import unnamed.RequestSender;

/**
 * "Đồng ý" of a friend request tab in the chat window: accepts the request, adds the sender to the
 * friend list if that list is already loaded, and closes the tab.
 */
final class AddFriendAction implements Callback {
	private int id;
	private String name;
	private Vector items;

	AddFriendAction(ParkScreen screen, int id, String name, Vector items) {
		this.id = id;
		this.name = name;
		this.items = items;
	}

	public final void execute() {
		RequestSender.getInstance().sendFriendReply(id, true);
		if (FriendListScreen.friendList != null) {
			PlayerSlot friend = new PlayerSlot();
			friend.id = id;
			friend.name = name;
			friend.items = items;
			FriendListScreen.addFriend(friend);
		}
		// The tab on screen is the request's own, since its soft key ran this.
		GameCanvas.chatPanel.removeChat(GameCanvas.chatPanel.getChat(GameCanvas.chatPanel.selected));
	}
}
