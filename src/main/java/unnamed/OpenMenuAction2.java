package unnamed;

import Main.GameCanvas;

/**
 * Closes the dialog and opens menu 9.
 */
final class OpenMenuAction2 implements Action {
  OpenMenuAction2(RoomListView screen) {
  }

  public final void run() {
    GameCanvas.closeDialog();

    MenuNavigator.getInstance().show(9);
  }
}
