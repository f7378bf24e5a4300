/*
 * Callback that only closes the current dialog; the screen argument is not kept.
 */
package Main;

final class ActionHideLogin implements Callback {
  ActionHideLogin(TableSelectScreen screen) {

  }

  public void execute() {
    GameCanvas.closeDialog();
  }
}
