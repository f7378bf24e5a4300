/*
 * Callback that asks the owning table screen to show its bet input.
 */
package Main;

final class ActionNextPage implements Callback {
  private TableScreen owner;

  ActionNextPage(TableScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    this.owner.showBetInput();
  }
}
