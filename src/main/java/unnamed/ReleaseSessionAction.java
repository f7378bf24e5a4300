package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * Releases the park session and hides the owner's left button.
 */
final class ReleaseSessionAction implements Callback {
  private RoomListScreen owner;

  ReleaseSessionAction(RoomListScreen owner) {
    this.owner = owner;
  }

  public final void execute() {
    GameCanvas.friendListScreen.openRichest();
    this.owner.rightCommand = null;
  }
}
