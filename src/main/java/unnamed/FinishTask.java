/*
 * Action that forwards each perform call to its owner PlayScreen's finish method.
 */
package unnamed;

final class FinishTask implements Action
{
  private PlayScreen owner;

  FinishTask(PlayScreen owner)
  {
    this.owner = owner;
  }

  public final void perform()
  {
    owner.finish();
  }
}
