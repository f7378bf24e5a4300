/*
 * Action that closes the dialog, clears ScreenManager's current screen, then shows the login
 * screen.
 */
package unnamed;

import Main.GameCanvas;
import Main.Callback;
import Main.MessageDispatcher;

final class LogoutTask
  implements Callback
{
  public final void execute()
  {
    GameCanvas.closeDialog();
    MessageDispatcher.getInstance().fallbackHandler = null;
    GameCanvas.loginScreen.onShow();
  }
}
