package Main;

import java.util.Vector;

/**
 * Utility helpers for applying trade responses to the table view.
 *
 */
public final class TradeUtil {
  /**
   * Applies the trade payload to the table and updates seat state.
   *
   * @param roomType room type
   * @param roomId room id
   * @param handler current handler id
   * @param tableId table id
   * @param players player list
   * @param trades trade list
   */
  public static void applyTrade(byte roomType, byte roomId, int handler,
                                int tableId, Vector players, Vector trades) {
    GameCanvas.closeDialog();
    GameManager.getInstance().initTable(roomType, roomId, handler, tableId,
                                        players);
    GameManager.getInstance().setSeatViews(trades);
    for (int i = 0; i < players.size(); ++i) {
      PlayerInfo player = (PlayerInfo) players.elementAt(i);
      if (player.id == handler) {
        player.ready = true;
      }
    }
    GameManager.getInstance().layoutSeats();
    GameManager.getInstance().onShow();
  }

  /**
   * Applies trade items to the players at the table.
   *
   * @param items trade item list
   */
  public static void applyItems(Vector items) {
    for (int i = 0; i < items.size(); ++i) {
      ItemInfo item = (ItemInfo) items.elementAt(i);
      if (item.id == GameMidlet.player.id) {
        GameMidlet.player.money += item.level;
        int newLevel = GameMidlet.player.getLevel() + item.price;
        if (newLevel < 0) {
          newLevel = 0;
        }
        GameMidlet.player.setLevel(newLevel);
      }
      for (int j = 0; j < GameManager.getInstance().seats.size(); ++j) {
        PlayerInfo player = (PlayerInfo) GameManager.getInstance().seats.elementAt(j);
        if (item.id == player.id) {
          item.name = player.name;
          int newLevel = player.getLevel() + item.price;
          if (newLevel < 0) {
            newLevel = 0;
          }
          player.setLevel(newLevel);
          player.money += item.level;
        }
      }
    }
    ResultsScreen soundManager = GameCanvas.resultsScreen;
    Vector data = items;
    soundManager.entries = data;
  }
}
