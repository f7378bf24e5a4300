package unnamed;

import Main.Callback;
import Main.GameCanvas;

/**
 * The stats menu's "Top cao thủ": opens the strongest players' list and clears the owner's right
 * button.
 */
final class CloseSessionAction implements Callback {
  private RoomListScreen owner;

  CloseSessionAction(RoomListScreen owner) {
    this.owner = owner;
  }

  public final void execute() {
    GameCanvas.friendListScreen.openStrongest();
    this.owner.middleCommand = null;
  }
}
