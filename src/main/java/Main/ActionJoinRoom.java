package Main;

final class ActionJoinRoom implements Callback {
  private TableSelectScreen screen;

  ActionJoinRoom(TableSelectScreen screen) {
    this.screen = screen;
  }

  public void call() {
    TableEntry entry = (TableEntry) this.screen.tables.elementAt(this.screen.
      selectedIndex);
    Notifier.getInstance().requestJoin(this.screen.roomType, entry.id,
                                     GameCanvas.
                                     currentTab.inputField.getText());
    GameCanvas.showWaitMessage("Vào bàn với password..");
    GameCanvas.closeDialog();
  }
}
