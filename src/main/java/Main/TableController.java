package Main;

/*
 * Static handlers that apply server table events to the CardTable singleton and the local player:
 * starting a round, removing a player, starting play with an optional reply packet, resetting
 * state, score changes and notices. Most first check that the event's table and room ids match the
 * current table.
 */
import java.util.Vector;

public final class TableController {

	/**
	 * Joins the table with the server's player list, then sets sprites, lays out seats and starts
	 * the turn, in that order.
	 */
	public static void startRound(byte roomId, byte tableId, int ownerId, int bet, Vector players,
			Vector sprites) {
		GameCanvas.closeDialog();
		GameCanvas.layers.removeAllElements();
		CardTable.getInstance().onJoin(roomId, tableId, ownerId, bet, players);
		CardTable.getInstance().forceMoveEnabled = true;
		CardTable.getInstance().roundInProgress = false;
		// Marks the owner ready and copies the local player's score from the server
		// list.
		for (int i = 0; i < players.size(); ++i) {
			PlayerInfo p;
			if ((p = (PlayerInfo) players.elementAt(i)).id == ownerId) {
				p.ready = true;
			}
			if (p.id == GameMidlet.player.id) {
				GameMidlet.player.money = p.money;
			}
		}
		CardTable.getInstance().setSprites(sprites);
		CardTable.getInstance().layoutSeats();
		CardTable.getInstance().onShow();
		CardTable.getInstance().setPlayingFalse(false);
	}

	public static void removePlayer(int playerId, int ownerId) {
		CardTable.getInstance().forceMoveEnabled = true;
		// Removes the player's seat, passes ownerId to setOwner and clears all ready flags.
		CardTable.getInstance().removeSeat(playerId);
		CardTable.getInstance().setOwner(ownerId);
		CardTable.getInstance().clearReady();
		for (int i = 0; i < CardTable.getInstance().seats.size(); ++i) {
			PlayerInfo p;
			if ((p = (PlayerInfo) CardTable.getInstance().seats.elementAt(i)).id == playerId) {
				p.badge = 3;
			}
		}
	}

	public static void updateBoard(byte tableId, byte roomId, Vector cards, int playerId, byte timeLimit) {
		GameCanvas.closeDialog();
		// Events for any other table or room are ignored, apart from closing the dialog.
		if (CardTable.getInstance().tableId == tableId && CardTable.getInstance().roomId == roomId) {
			for (int i = 0; i < CardTable.getInstance().seats.size(); ++i) {
				((PlayerInfo) CardTable.getInstance().seats.elementAt(i)).ready = false;
			}
			CardTable.getInstance().onGameStart(playerId, timeLimit, cards);
			// The reply, packet 53, is sent only when CardRules accepts the hand. It carries the
			// room id, then the table id.
			if (CardRules.validate(cards, CardTable.getInstance().forceMoveEnabled)) {
				NetworkSender sender = NetworkSender.getInstance();
				Packet packet = new Packet((byte) 53);
				try {
					packet.getOutput().writeByte(roomId);
					packet.getOutput().writeByte(tableId);
				} catch (Exception e) {
				}
				sender.connection.send(packet);
			}
		}
	}

	public static void restoreState(int playerId, byte[] remainingCards) {
		CardTable.getInstance().roundInProgress = false;
		CardTable.getInstance().forceMoveEnabled = false;
		CardTable.getInstance().resetPositions();
		// -1 means no player, so setRemaining is skipped.
		if (playerId != -1) {
			CardTable.getInstance().setRemaining(playerId, remainingCards);
		}
	}

	public static void showScoreChange(byte tableId, byte roomId, int playerId, int delta,
			String message) {
		// A zero change is dropped without touching any score.
		if (delta == 0) {
			return;
		}
		if (CardTable.getInstance().roomId == roomId && CardTable.getInstance().tableId == tableId
				&& (GameCanvas.currentScene == CardTable.getInstance() || playerId == GameMidlet.player.id)) {
			String name = "";
			if (GameMidlet.player.id == playerId) {
				GameMidlet.player.money += delta;
			}
			for (int i = 0; i < CardTable.getInstance().seats.size(); ++i) {
				PlayerInfo seat;
				if ((seat = (PlayerInfo) CardTable.getInstance().seats.elementAt(i)).id == playerId) {
					seat.money += delta;
					name = seat.name;
				}
			}
			// An empty name means no seat matched, so no message or speech bubble is shown. The
			// speech shows the signed delta: 5 becomes "+5" and -5 becomes "-5".
			if (!name.equals("")) {
				CardTable.getInstance().showMessage(playerId, message);
			}
			if (!name.equals("")) {
				CardTable.getInstance().showSpeech(playerId, delta > 0 ? "+" + delta : delta + "");
			}
		}
	}

	public static void handleNotice(byte tableId, byte roomId, Notice notice) {
		GameCanvas.closeDialog();
		if (CardTable.getInstance().tableId == tableId && CardTable.getInstance().roomId == roomId) {
			CardTable.getInstance().resetPositions();
			if (notice.text != null) {
				CardTable.getInstance().showSpeech(notice.playerId, notice.text);
			}
			CardTable.getInstance().showMessage(notice.playerId, "T\u1edbi tr\u1eafng");
		}
		// The badge update runs even when the ids do not match: the notice's player gets badge 4 and
		// every other seat gets 3.
		for (int i = 0; i < CardTable.getInstance().seats.size(); ++i) {
			PlayerInfo seat;
			if ((seat = (PlayerInfo) CardTable.getInstance().seats.elementAt(i)).id == notice.playerId) {
				seat.badge = 4;
			} else {
				seat.badge = 3;
			}
		}
	}

}
