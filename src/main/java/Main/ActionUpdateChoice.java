/*
 * Callback that makes the owning table screen leave its table.
 */
package Main;

final class ActionUpdateChoice implements Callback {
  private TableScreen owner;

  ActionUpdateChoice(TableScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    this.owner.leaveTable();
  }
}
