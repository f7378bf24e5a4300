/*
 * Buy callback for one shop entry: it refuses with a message when the player's money is below the
 * price or health is already 100 or more, and otherwise sends the buy request for the entry's id
 * and shows loading.
 */
package Main;

import unnamed.RequestSender;

final class ActionBuyItem
    implements Callback {
  private final RoomInfo food;

  ActionBuyItem(ShopScreen screen, RoomInfo food) {
    this.food = food;
  }

  public void execute() {
    if (GameMidlet.myPlayer.money < this.food.price) {
      GameCanvas.showMessage("Bạn không đủ tiền.");
      return;
    }
    if (GameMidlet.stats.health >= 100) {
      GameCanvas.showMessage("Đừng ăn nhiều quá.");
      return;
    }
    RequestSender.getInstance().sendBuyItem(this.food.id);
    GameCanvas.showLoading();
  }
}
