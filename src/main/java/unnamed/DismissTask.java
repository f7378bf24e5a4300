/*
 * Action that only closes the current dialog when performed.
 */
package unnamed;

import Main.GameCanvas;

final class DismissTask
  implements Action
{
  DismissTask(TableScreen screen)
  {
  }

  public final void perform()
  {
    GameCanvas.closeDialog();
  }
}
