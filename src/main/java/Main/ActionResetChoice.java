/*
 * Callback that has the owning table screen kick the other players.
 */
package Main;

final class ActionResetChoice implements Callback {
  private TableScreen owner;

  ActionResetChoice(TableScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    this.owner.kickOthers();
  }
}
