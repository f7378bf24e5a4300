package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * The stats menu's "Top đại gia": opens the richest players' list and clears the owner's right
 * button.
 */
final class ReleaseSessionAction implements Callback {
  private RoomListScreen owner;

  ReleaseSessionAction(RoomListScreen owner) {
    this.owner = owner;
  }

  public final void execute() {
    GameCanvas.friendListScreen.openRichest();
    this.owner.middleCommand = null;
  }
}
