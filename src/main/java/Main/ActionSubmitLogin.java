package Main;

final class ActionSubmitLogin implements Callback {
  private TableSelectScreen screen;

  ActionSubmitLogin(TableSelectScreen screen) {
    this.screen = screen;
  }

  public void call() {
    Notifier.getInstance().requestJoin(this.screen.roomType,
                                  (byte) this.screen.pendingIndex,
                                  GameCanvas.currentTab.inputField.getText());
    GameCanvas.showWaitMessage("Xin chờ...");
    GameCanvas.closeDialog();

  }
}
