/*
 * Action that closes the dialog, clears ScreenManager's current screen, then shows the login
 * screen.
 */
package unnamed;

import Main.GameCanvas;

final class LogoutTask
  implements Action
{
  public final void perform()
  {
    GameCanvas.closeDialog();
    ScreenManager.getInstance().current = null;
    GameCanvas.loginScreen.show();
  }
}
