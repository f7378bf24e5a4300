/*
 * Action that switches its owner PlayScreen to mode 1 through PlayScreen.setMode.
 */
package unnamed;

final class StartTask implements Action
{
  private PlayScreen owner;

  StartTask(PlayScreen owner)
  {
    this.owner = owner;
  }

  public final void perform() {
    PlayScreen.setMode(owner, (byte)1);
  }
}
