package Main;

import unnamed.RequestSender;

final class ActionBuyItem
    implements Callback {
  private final RoomInfo room;

  ActionBuyItem(ShopScreen screen, RoomInfo room) {
    this.room = room;
  }

  public void execute() {
    if (GameMidlet.myPlayer.spriteId < this.room.price) {
      GameCanvas.showMessage("Bạn không đủ tiền.");
      return;
    }
    if (GameMidlet.stats.health >= 100) {
      GameCanvas.showMessage("Đừng ăn nhiều quá.");
      return;
    }
    RequestSender.getInstance().sendBuyItem(this.room.id);
    GameCanvas.showLoading();
  }
}
