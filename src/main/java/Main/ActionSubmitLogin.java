/*
 * Sends a join request for the table at pendingIndex, cast to a byte, in the screen's room with
 * the password typed into the input dialog. It then shows a wait message and closes the dialog.
 */
package Main;

import unnamed.RequestSender2;

final class ActionSubmitLogin implements Callback {
  private TableSelectScreen screen;

  ActionSubmitLogin(TableSelectScreen screen) {
    this.screen = screen;
  }

  public void execute() {
    RequestSender2.getInstance().requestJoin(this.screen.roomId,
                                  (byte) this.screen.pendingIndex,
                                  GameCanvas.inputDialog.input.getText());
    GameCanvas.showWaitMessage("Xin chờ...");
    GameCanvas.closeDialog();

  }
}
