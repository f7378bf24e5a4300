/*
 * Action that calls the static PlayScreen.reset, whatever its owner is.
 */
package unnamed;

final class ResetTask implements Action {
  private PlayScreen owner;

  ResetTask(PlayScreen owner) {
    this.owner = owner;
  }

  public final void perform()
  {
    PlayScreen.reset();
  }
}
