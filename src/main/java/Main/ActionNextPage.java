package Main;

final class ActionNextPage implements Callback {
  private TableScreen owner;

  ActionNextPage(TableScreen owner) {
    this.owner = owner;
  }

  public void call() {
    this.owner.setupBetMenu();
  }
}
