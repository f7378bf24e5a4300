package Main;

import java.util.Vector;

/**
 * Applies the table lobby's join snapshot (8) and a game's results (37) to GameManager.
 *
 */
public final class TradeUtil {
  /**
   * Applies the trade payload to the table and updates seat state.
   *
   * @param roomId room id
   * @param tableId table id
   * @param ownerId owner id
   * @param bet bet
   * @param players player list
   * @param views view list
   */
  public static void applyTrade(byte roomId, byte tableId, int ownerId,
                                int bet, Vector players, Vector views) {
    GameCanvas.closeDialog();
    GameManager.getInstance().initTable(roomId, tableId, ownerId, bet,
                                        players);
    GameManager.getInstance().setSeatViews(views);
    for (int i = 0; i < players.size(); ++i) {
      PlayerInfo player = (PlayerInfo) players.elementAt(i);
      if (player.id == ownerId) {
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
    GameCanvas.resultsScreen.entries = items;
  }
}
