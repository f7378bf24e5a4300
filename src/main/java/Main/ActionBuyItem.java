package Main;

final class ActionBuyItem
    implements Callback {
  private final RoomInfo room;

  ActionBuyItem(ShopScreen screen, RoomInfo room) {
    this.room = room;
  }

  public void call() {
    if (GameMidlet.table.money < this.room.price) {
      GameCanvas.showMessage("Bạn không đủ tiền.");
      return;
    }
    if (GameMidlet.session.count >= 100) {
      GameCanvas.showMessage("Đừng ăn nhiều quá.");
      return;
    }
    NetworkRequestSender.getInstance().sendBuyItem(this.room.gridX);
    GameCanvas.showLoading();
  }
}
