package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

/**
 * Closes the dialog and registers the player's id with the sender.
 */
final class ReconnectAction2 implements Action {
  ReconnectAction2(RoomListView screen) {
  }

  public final void run() {
    GameCanvas.closeDialog();
    MessageSender.getInstance().register(GameMidlet.player.id);
  }
}
