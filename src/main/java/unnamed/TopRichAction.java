package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * "Top đại gia": the richest players list.
 */
final class TopRichAction implements Callback {
    private RoomListScreen owner;

    TopRichAction(RoomListScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameCanvas.stateScene.reload();
        owner.rightCommand = null;
    }
}
