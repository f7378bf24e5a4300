/*
 * Action that calls PlayScreen.toggle with its owner when performed.
 */
package unnamed;

final class ToggleTask implements Action {
  private PlayScreen owner;

  ToggleTask(PlayScreen owner) {
    this.owner = owner;
  }

  public final void perform()
  {
    PlayScreen.toggle(owner);
  }
}
