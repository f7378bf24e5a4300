/*
 * Closes the open dialog and requests the local player's stats by sending that player's id.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;
import Main.Callback;
import Main.ServerSender;

final class ReconnectAction2 implements Callback {
  ReconnectAction2(RoomListScreen screen) {
  }

  public final void execute() {
    GameCanvas.closeDialog();
    ServerSender.getInstance().sendStatsRequest(GameMidlet.player.id);
  }
}
