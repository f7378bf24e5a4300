/*
 * Passes its stored friend list to the static FriendListScreen.close instead of calling an instance
 * method.
 */
package unnamed;

import Main.Callback;
import Main.FriendListScreen;

/**
 * Goes back from the friend list to the screen it was opened from.
 *
 * @see FriendListScreen
 */
final class ResumeAction implements Callback {
    private FriendListScreen friendList;

    ResumeAction(FriendListScreen friendList) {
        this.friendList = friendList;
    }

    public final void execute() {
        FriendListScreen.close(this.friendList);
    }
}
