/*
 * Closes the open dialog and sends request 9 through ServerRequests; the screen argument is not
 * kept.
 */
package unnamed;

import Main.GameCanvas;
import Main.Callback;
import Main.ServerRequests;

final class OpenMenuAction2 implements Callback {
  OpenMenuAction2(RoomListScreen screen) {
  }

  public final void execute() {
    GameCanvas.closeDialog();

    ServerRequests.getInstance().requestHandler(9);
  }
}
