/*
 * Action that only closes the current dialog when performed.
 */
package unnamed;

import Main.ButtonContext;
import Main.Callback;

import Main.GameCanvas;

final class DismissTask
  implements Callback
{
  DismissTask(ButtonContext screen)
  {
  }

  public final void execute()
  {
    GameCanvas.closeDialog();
  }
}
