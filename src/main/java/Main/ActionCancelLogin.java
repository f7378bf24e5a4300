/*
 * Callback that only closes the current dialog; the screen argument is not kept.
 */
package Main;

final class ActionCancelLogin implements Callback {
  ActionCancelLogin(TableSelectScreen screen) {
  }

  public void execute() {
    GameCanvas.closeDialog();
  }
}
