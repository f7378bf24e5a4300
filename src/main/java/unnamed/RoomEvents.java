/*
 * Takes table events (nothing calls it: ParkListener, its type, has no callbacks) into the GameManager
 * singleton, closing dialogs, ending an active game or showing a kick notice where needed. Bet,
 * chat and kick events carry a room and table and are applied only when both match GameManager's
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

  public final void onBoardState(byte roomId, byte tableId, int ownerId, int bet, Vector players)
  {
    GameCanvas.closeDialog();
    GameManager.getInstance().initTable(roomId, tableId, ownerId, bet, players);
    int index = 0;
    while (index < players.size()) {
      PlayerInfo player;
      // Marks as ready the player whose id equals ownerId; every other player's flag is left as it
      // was.
      if ((player = (PlayerInfo)players.elementAt(index)).id == ownerId) player.ready = true;
      index++;
    }
    GameManager.getInstance().layoutSeats();
    GameManager.getInstance().onShow();
  }

  public final void onPlayerUpdate(int seat, PlayerInfo player, Player2 view)
  {
    GameManager.getInstance().setSeat(seat, player, view);
  }

  public final void onLeave(int playerId, int ownerId)
  {
    // An opponent leaving mid-game ends the game first, with a notice crediting the local user,
    // before the table roster changes.
    if (GomokuScreen.getInstance().active) {
      GomokuScreen.getInstance().showAlert("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
    }
    GameManager.getInstance().clearSeat(playerId);
    GameManager.getInstance().setOwner(ownerId);
    GameManager.getInstance().clearReady();
  }

  public final void onReady(int playerId, boolean ready) {
    // Only the local user's own ready change closes the open dialog.
    if (playerId == GameMidlet.player.id) {
      GameCanvas.closeDialog();
    }
    GameManager.getInstance().setSeatReady(playerId, ready); } 
  public final void onBetUpdate(byte roomId, byte tableId, int bet) {
    if ((GameManager.getInstance().roomId == roomId) && (GameManager.getInstance().tableId == tableId))
      GameManager.getInstance().resetBets(bet);
  }

  public final void onChat(byte roomId, byte tableId, String text, int playerId) {
    if ((GameManager.getInstance().roomId == roomId) && (GameManager.getInstance().tableId == tableId))
      GameManager.getInstance().showNotice(playerId, text);
  }

  public final void onKicked(byte roomId, byte tableId, int playerId) {
    if ((GameManager.getInstance().roomId == roomId) && (GameManager.getInstance().tableId == tableId)) {
      GameManager.getInstance().clearSeat(playerId);
      // Kicking the local user also hides the menu and offers an OK button
      // that loads the table list.
      if (playerId == GameMidlet.player.id) {
        GameCanvas.menu.visible = false;
        Vector options;
        (options = new Vector()).addElement(new MenuItem("OK", new LoadTableListAction(null)));
        GameCanvas.showOptions("Bạn bị kick bởi chủ bàn", options);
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
        int level;
        if ((level = GameMidlet.player.getLevel() + reward.price) < 0) level = 0;
        GameMidlet.player.setLevel(level);
      }
      // Each reward object is filled in place with the matching player's name, so the
      // list later handed to the result screen carries them.
      for (int playerIndex = 0; playerIndex < GameManager.getInstance().seats.size(); playerIndex++) {
        PlayerInfo player = (PlayerInfo)GameManager.getInstance().seats.elementAt(playerIndex);

        if (reward.id != player.id) {
          continue;
        }
        reward.name = player.name;
        int level;
        if ((level = player.getLevel() + reward.price) < 0) level = 0;
        player.setLevel(level);
        player.money += reward.level;
      }
    }

    GameCanvas.resultsScreen.entries = rewards;
  }
}
