/*
 * Callback that, when run, calls TableScreen.readyUp on the table screen it was built with.
 */
package Main;

final class ActionApplyChoice implements Callback {
  private TableScreen owner;

  ActionApplyChoice(TableScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    TableScreen.readyUp(this.owner);
  }
}
