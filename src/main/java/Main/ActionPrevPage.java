/*
 * Callback that starts the game on the owning table screen.
 */
package Main;

final class ActionPrevPage implements Callback {
  private TableScreen owner;

  ActionPrevPage(TableScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    this.owner.startGame();
  }
}
