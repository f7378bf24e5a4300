package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * Closes the park session and hides the owner's left button.
 */
final class CloseSessionAction implements Callback {
  private RoomListScreen owner;

  CloseSessionAction(RoomListScreen owner) {
    this.owner = owner;
  }

  public final void execute() {
    GameCanvas.friendListScreen.openStrongest();
    this.owner.rightCommand = null;
  }
}
