/*
 * Passes its stored friend list to the static FriendListScreen.close instead of calling an instance
 * method.
 */
package unnamed;

import Main.Callback;
import Main.FriendListScreen;

/**
 * Resumes the park manager.
 *
 * @see FriendListScreen
 */
final class ResumeAction implements Callback {
    private FriendListScreen manager;

    ResumeAction(FriendListScreen manager) {
        this.manager = manager;
    }

    public final void execute() {
        FriendListScreen.close(this.manager);
    }
}
