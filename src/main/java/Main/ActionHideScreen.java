/*
 * Callback that only closes the current dialog; the screen argument is not kept.
 */
package Main;

final class ActionHideScreen implements Callback {
  ActionHideScreen(ShopScreen screen) {
  }

  public void execute() {
    GameCanvas.closeDialog();
  }
}
