/*
 * Action that only closes the current dialog when performed.
 */
package unnamed;

import Main.GameCanvas;

final class CloseMenuTask
  implements Action
{
  CloseMenuTask(ServerHelper helper)
  {
  }

  public final void perform()
  {
    GameCanvas.closeDialog();
  }
}
