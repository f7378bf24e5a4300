/*
 * Callback that puts the owning table screen into its password prompt through
 * TableScreen.setPasswordPrompt.
 */
package Main;

final class ActionOpenChoice implements Callback {
  private TableScreen owner;

  ActionOpenChoice(TableScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    TableScreen.setPasswordPrompt(this.owner);
  }
}
