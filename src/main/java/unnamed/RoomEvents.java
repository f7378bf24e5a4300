/*
 * Takes table events (nothing calls it: ParkListener, its type, has no callbacks) into the GameManager
 * singleton, closing dialogs, ending an active game or showing a kick notice where needed. Score,
 * chat and kick events carry a table and seat and are applied only when both match GameManager's
 * current ones, so events for other tables are dropped. applyRewards is static: it updates the
 * local user and the matching room players from a list of round results, then hands that list to
 * the result screen.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;
import Main.GameManager;
import Main.GomokuScreen;
import Main.ItemInfo;
import Main.Player2;
import Main.PlayerInfo;
import Main.ResultsScreen;

import java.util.Vector;

public final class RoomEvents
  implements ParkListener
{
  private static RoomEvents instance;

  public static RoomEvents getInstance()
  {
    if (instance == null) {
      instance = new RoomEvents();
    }
    return instance;
  }

  public final void onBoardState(byte tableId, byte seatId, int seat, int boardState, Vector players)
  {
    GameCanvas.closeDialog();
    GameManager.getInstance().initTable(tableId, seatId, seat, boardState, players);
    int index = 0;
    while (index < players.size()) {
      PlayerInfo player;
      // Marks as ready the player whose id equals seat; every other player's flag is left as it
      // was.
      if ((player = (PlayerInfo)players.elementAt(index)).id == seat) player.ready = true;
      index++;
    }
    GameManager.getInstance().layoutSeats();
    GameManager.getInstance().onShow();
  }

  public final void onPlayerUpdate(int seat, PlayerInfo player, Player2 view)
  {
    GameManager.getInstance().setSeat(seat, player, view);
  }

  public final void onLeave(int seat, int points)
  {
    // An opponent leaving mid-game ends the game first, with a notice crediting the local user,
    // before the table roster changes.
    if (GomokuScreen.getInstance().active) {
      GomokuScreen.getInstance().showAlert("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
    }
    GameManager.getInstance().clearSeat(seat);
    GameManager.getInstance().setOwner(points);
    GameManager.getInstance().clearReady();
  }

  public final void onReady(int seat, boolean ready) {
    // Only the local user's own ready change closes the open dialog.
    if (seat == GameMidlet.player.id) {
      GameCanvas.closeDialog();
    }
    GameManager.getInstance().setSeatReady(seat, ready); } 
  public final void onScoreUpdate(byte tableId, byte seatId, int score) {
    if ((GameManager.getInstance().roomId == tableId) && (GameManager.getInstance().tableId == seatId))
      GameManager.getInstance().resetBets(score);
  }

  public final void onChat(byte tableId, byte seatId, String text, int seat) {
    if ((GameManager.getInstance().roomId == tableId) && (GameManager.getInstance().tableId == seatId))
      GameManager.getInstance().showNotice(seat, text);
  }

  public final void onKicked(byte tableId, byte seatId, int seat) {
    if ((GameManager.getInstance().roomId == tableId) && (GameManager.getInstance().tableId == seatId)) {
      GameManager.getInstance().clearSeat(seat);
      // Kicking the local user also hides the menu and offers an OK button
      // that loads the table list.
      if (seat == GameMidlet.player.id) {
        GameCanvas.menu.visible = false;
        Vector vector;
        (vector = new Vector()).addElement(new MenuItem("OK", new LoadTableListAction(null)));
        GameCanvas.showOptions("Bạn bị kick bởi chủ bàn", vector);
      }
    }
  }

  public static void applyRewards(Vector rewards)
  {
    for (int index = 0; index < rewards.size(); index++) {
      ItemInfo reward;
      // A negative score total is clamped to 0; coins are added without a floor.
      if ((reward = (ItemInfo)rewards.elementAt(index)).id == GameMidlet.player.id) {
        GameMidlet.player.money += reward.level;
        int points;
        if ((points = GameMidlet.player.getLevel() + reward.price) < 0) points = 0;
        GameMidlet.player.setLevel(points);
      }
      // Each reward object is filled in place with the matching player's name, so the
      // list later handed to the result screen carries them.
      for (int playerIndex = 0; playerIndex < GameManager.getInstance().seats.size(); playerIndex++) {
        PlayerInfo player = (PlayerInfo)GameManager.getInstance().seats.elementAt(playerIndex);

        if (reward.id != player.id) {
          continue;
        }
        reward.name = player.name;
        int newScore;
        if ((newScore = player.getLevel() + reward.price) < 0) newScore = 0;
        player.setLevel(newScore);
        player.money += reward.level;
      }
    }

    ResultsScreen result = GameCanvas.resultsScreen;
    result.entries = rewards;
  }
}
