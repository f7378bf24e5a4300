/*
 * Action that closes the dialog, clears MessageDispatcher's fallback handler, then shows the
 * login screen.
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
