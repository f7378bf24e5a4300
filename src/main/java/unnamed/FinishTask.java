/*
 * Action that forwards each execute call to its owner FarmScreen's finish method.
 */
package unnamed;

import Main.Callback;
import Main.FarmScreen;

final class FinishTask implements Callback
{
  private FarmScreen owner;

  FinishTask(FarmScreen owner)
  {
    this.owner = owner;
  }

  public final void execute()
  {
    owner.finish();
  }
}
