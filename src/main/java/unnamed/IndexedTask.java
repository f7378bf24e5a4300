/*
 * Action that keeps a fixed index and passes it, with its owner, to PlayScreen.selectItem.
 */
package unnamed;

final class IndexedTask implements Action
{
  private PlayScreen owner;
  private final int index;

  IndexedTask(PlayScreen owner, int index)
  {
    this.owner = owner;
    this.index = index;
  }

  public final void perform()
  {
    PlayScreen.selectItem(owner, index);
  }
}
