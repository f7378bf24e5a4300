/*
 * Joins the table highlighted on the table-select screen with the password typed into the input
 * dialog. It sends the room id, that table's id and the typed text, shows a wait message, then
 * closes the dialog.
 */
package Main;

import unnamed.RequestSender2;

final class ActionJoinRoom implements Callback {
  private TableSelectScreen screen;

  ActionJoinRoom(TableSelectScreen screen) {
    this.screen = screen;
  }

  public void execute() {
    TableInfo entry = (TableInfo) this.screen.tables.elementAt(this.screen.
      selectedIndex);
    RequestSender2.getInstance().requestJoin(this.screen.roomId, entry.id,
                                     GameCanvas.
                                     inputDialog.input.getText());
    GameCanvas.showWaitMessage("Vào bàn với password..");
    GameCanvas.closeDialog();
  }
}
