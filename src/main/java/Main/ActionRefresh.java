/*
 * Callback that runs the owning shop screen's onBuy.
 */
package Main;

final class ActionRefresh implements Callback {
  private ShopScreen owner;

  ActionRefresh(ShopScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    this.owner.onBuy();
  }
}
