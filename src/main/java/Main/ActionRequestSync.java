package Main;

final class ActionRequestSync implements Callback {
  private TableScreen owner;

  ActionRequestSync(TableScreen owner) {
    this.owner = owner;
  }

  public void call() {
    this.owner.buildSeatMenu();
  }
}
