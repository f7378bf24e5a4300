/*
 * Action that forwards each perform call to its owner PlayScreen's cancel method.
 */
package unnamed;

final class CancelTask
  implements Action
{
  private PlayScreen owner;

  CancelTask(PlayScreen owner)
  {
    this.owner = owner;
  }

  public final void perform()
  {
    this.owner.cancel();
  }
}
