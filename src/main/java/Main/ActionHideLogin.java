package Main;

final class ActionHideLogin implements Callback {
  ActionHideLogin(TableSelectScreen screen) {

  }

  public void call() {
    GameCanvas.closeDialog();
  }
}
