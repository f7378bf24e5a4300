/*
 * Callback that rebuilds the owning table screen's menu through TableScreen.buildMenu.
 */
package Main;

final class ActionCloseChoice implements Callback {
  private TableScreen owner;

  ActionCloseChoice(TableScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    TableScreen.buildMenu(this.owner);
  }
}
