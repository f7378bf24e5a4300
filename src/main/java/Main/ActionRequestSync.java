/*
 * Callback that opens the seat menu of the owning table screen.
 */
package Main;

final class ActionRequestSync implements Callback {
  private TableScreen owner;

  ActionRequestSync(TableScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    this.owner.showSeatMenu();
  }
}
