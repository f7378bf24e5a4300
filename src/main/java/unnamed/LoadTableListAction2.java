package unnamed;

import Main.GameCanvas;

/**
 * Clears dialogs, shows waiting text and requests the room table list.
 */
final class LoadTableListAction2 implements Action {
  LoadTableListAction2(ProgressState progressState) {
  }

  public final void run() {
    GameCanvas.resetDialogs();
    GameCanvas.showWaiting("Lấy danh sách bàn..");

    FriendListManager.getInstance().requestList(GameState.getInstance().roomList);
  }
}
