/*
 * Action that only closes the current dialog when performed.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;

final class CloseMenuTask
  implements Callback
{
  CloseMenuTask(ServerHelper helper)
  {
  }

  public final void execute()
  {
    GameCanvas.closeDialog();
  }
}
