/*
 * Callback that opens chat on the owning table screen.
 */
package Main;

final class ActionSyncChoice implements Callback {
  private TableScreen owner;

  ActionSyncChoice(TableScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    this.owner.openChat();
  }
}
