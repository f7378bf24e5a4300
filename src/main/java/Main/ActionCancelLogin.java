package Main;

final class ActionCancelLogin implements Callback {
  ActionCancelLogin(TableSelectScreen screen) {
  }

  public void call() {
    GameCanvas.closeDialog();
  }
}
