/*
 * Callback that closes the purchase view, then calls onShow on the shop screen's parent screen.
 */
package Main;

final class ActionConfirm implements Callback {
  private ShopScreen owner;

  ActionConfirm(ShopScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    GridMenu.closePurchase();
    ShopScreen.getParent(this.owner).onShow();
  }
}
