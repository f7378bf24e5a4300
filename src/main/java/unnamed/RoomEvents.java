/*
 * Receives table events through the ParkListener callbacks and pushes each into the RoomClient
 * singleton, closing dialogs, ending an active game or showing a kick notice where needed. Score,
 * chat and kick events carry a table and seat and are applied only when both match RoomClient's
 * current ones, so events for other tables are dropped. applyRewards is static: it updates the
 * local user and the matching room players from a list of round results, then hands that list to
 * the result screen.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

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
    RoomClient.getInstance().setTable(tableId, seatId, seat, boardState, players);
    int index = 0;
    while (index < players.size()) {
      Player player;
      // Marks as ready the player whose id equals seat; every other player's flag is left as it
      // was.
      if ((player = (Player)players.elementAt(index)).id == seat) player.ready = true;
      index++;
    }
    RoomClient.getInstance().setState(16);
    RoomClient.getInstance().show();
  }

  public final void onPlayerUpdate(int seat, Player player)
  {
    RoomClient.getInstance().updatePlayer(seat, player);
  }

  public final void onLeave(int seat, int points)
  {
    // An opponent leaving mid-game ends the game first, with a notice crediting the local user,
    // before the table roster changes.
    if (GameScreen.getInstance().active) {
      GameScreen.getInstance().finishGame("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
    }
    RoomClient.getInstance().removePlayer(seat);
    RoomClient.getInstance().setOwner(points);
    RoomClient.getInstance().refreshList();
  }

  public final void onReady(int seat, boolean ready) {
    // Only the local user's own ready change closes the open dialog.
    if (seat == GameMidlet.user.id) {
      GameCanvas.closeDialog();
    }
    RoomClient.getInstance().setReady(seat, ready); } 
  public final void onScoreUpdate(byte tableId, byte seatId, int score) {
    if ((RoomClient.getInstance().tableId == tableId) && (RoomClient.getInstance().seatId == seatId))
      RoomClient.getInstance().updateScore(score);
  }

  public final void onChat(byte tableId, byte seatId, String text, int seat) {
    if ((RoomClient.getInstance().tableId == tableId) && (RoomClient.getInstance().seatId == seatId))
      RoomClient.getInstance().showChat(seat, text);
  }

  public final void onKicked(byte tableId, byte seatId, int seat) {
    if ((RoomClient.getInstance().tableId == tableId) && (RoomClient.getInstance().seatId == seatId)) {
      RoomClient.getInstance().removePlayer(seat);
      // Kicking the local user also marks the session as outside a table and offers an OK button
      // that loads the table list.
      if (seat == GameMidlet.user.id) {
        GameCanvas.session.inTable = false;
        Vector vector;
        (vector = new Vector()).addElement(new MenuItem("OK", new LoadTableListAction(this)));
        GameCanvas.showDialog("Bạn bị kick bởi chủ bàn", vector);
      }
    }
  }

  public static void applyRewards(Vector rewards)
  {
    for (int index = 0; index < rewards.size(); index++) {
      RoundResult reward;
      // A negative score total is clamped to 0; coins are added without a floor.
      if ((reward = (RoundResult)rewards.elementAt(index)).playerId == GameMidlet.user.id) {
        GameMidlet.user.setCoins(GameMidlet.user.getCoins() + reward.coinDelta);
        int points;
        if ((points = GameMidlet.user.getScore() + reward.scoreDelta) < 0) points = 0;
        GameMidlet.user.setScore(points);
      }
      // Each reward object is filled in place with the matching player's name and percent, so the
      // list later handed to the result screen carries them.
      for (int playerIndex = 0; playerIndex < RoomClient.getInstance().players.size(); playerIndex++) {
        Player player = (Player)RoomClient.getInstance().players.elementAt(playerIndex);

        if (reward.playerId != player.id) {
          continue;
        }
        reward.playerName = player.name;
        // This is an integer percentage of the player's level requirement, truncated toward zero:
        // scoreDelta 25 with requiredScore 200 gives 12, and -25 gives -12.
        reward.scorePercent = (reward.scoreDelta * 100 / player.level.requiredScore);
        int newScore;
        if ((newScore = player.getScore() + reward.scoreDelta) < 0) newScore = 0;
        player.setScore(newScore);
        player.setCoins(player.getCoins() + reward.coinDelta);
      }
    }

    ResultScreen result = GameCanvas.resultScreen;
    result.players = rewards;
  }
}
