package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * "Top cao thủ": the top players list.
 */
final class TopPlayersAction implements Callback {
    private RoomListScreen owner;

    TopPlayersAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameCanvas.stateScene.reset();
        owner.rightCommand = null;
    }
}
