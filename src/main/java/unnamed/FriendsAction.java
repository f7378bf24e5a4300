package unnamed;

import Main.Callback;

/**
 * "Bạn bè": the friend list, left from the room list.
 */
final class FriendsAction implements Callback {
    private RoomListScreen owner;

    FriendsAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.onLeave();
    }
}
