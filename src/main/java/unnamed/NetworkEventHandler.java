/*
 * Singleton listener that turns server events into updates of the CardTable singleton and its
 * player records. Most handlers act only when the event's two bytes match the current table's
 * tableId and roomId, though which byte matches which field differs by handler. Join and refresh
 * set forceMoveEnabled and roundInProgress, and onGameStart reads the first to decide whether to send
 * packet 53. Chip changes go to both the table's player record and GameMidlet.player when the ids
 * match.
 */
package unnamed;

import Main.CardRules;
import Main.CardTable;
import Main.GameCanvas;
import Main.GameMidlet;
import Main.Notice;
import Main.Packet;
import Main.Player2;
import Main.PlayerInfo;

import java.util.Vector;

/**
 * Handles server events for the game table: joining, players joining and
 * leaving, chat, kicks, match results and refreshes.
 *
 * @see CardTable
 * @see PacketSender
 */
public final class NetworkEventHandler implements ParkListener {
    private static NetworkEventHandler instance;

    public static NetworkEventHandler getInstance() {
        if (instance == null) {
            instance = new NetworkEventHandler();
        }
        return instance;
    }

    public final void onJoinPark(byte roomId, byte tableId, int ownerId, int bet, Vector seats) {
        // Clears open dialogs and queued messages before the table state is replaced.
        GameCanvas.closeDialog();
        GameCanvas.layers.removeAllElements();
        CardTable.getInstance().onJoin(roomId, tableId, ownerId, bet, seats);
        // These two flags mark the table ready; onRefresh sets them back.
        CardTable.getInstance().forceMoveEnabled = true;
        CardTable.getInstance().roundInProgress = false;

        // Marks the record with id ownerId ready and copies the local player's chip count from
        // the server's record.
        for (int i = 0; i < seats.size(); i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player.id == ownerId) {
                player.ready = true;
            }
            if (player.id == GameMidlet.player.id) {
                GameMidlet.player.money = player.money;
            }
        }

        // Laying out, showing the table and clearing playing run only after every player record is
        // updated.
        CardTable.getInstance().layoutSeats();
        CardTable.getInstance().onShow();
        CardTable.getInstance().setPlayingFalse(false);
    }

    public final void onPlayerJoin(int seatIndex, PlayerInfo player, Player2 sprite) {
        CardTable.getInstance().forceMoveEnabled = true;
        // New arrivals start not ready; onJoinPark sets ready only for the id it is given.
        player.ready = false;
        CardTable.getInstance().assignPlayer(seatIndex, player, sprite);
    }

    public final void onLeave(int playerId, int ownerId) {
        // Removes the player, passes the owner on, then clears the ready flags. The loop
        // below sets badge 3 on any record still carrying playerId.
        CardTable.getInstance().forceMoveEnabled = true;
        CardTable.getInstance().removeSeat(playerId);
        CardTable.getInstance().setOwner(ownerId);
        CardTable.getInstance().clearReady();

        for (int i = 0; i < CardTable.getInstance().seats.size(); i++) {
            PlayerInfo player = (PlayerInfo) CardTable.getInstance().seats.elementAt(i);
            if (player.id == playerId) {
                player.badge = 3;
            }
        }
    }

    public final void onPlayerStatus(int playerId, boolean ready) {
        // Only the local player's own status change closes the open dialog.
        if (playerId == GameMidlet.player.id) {
            GameCanvas.closeDialog();
        }
        CardTable.getInstance().setSeatReady(playerId, ready);
    }

    public final void onBetUpdate(byte roomId, byte tableId, int bet) {
        // Applies only at the current room and table.
        if (CardTable.getInstance().roomId == roomId && CardTable.getInstance().tableId == tableId) {
            CardTable.getInstance().setBetAmount(bet);
        }
    }

    public final void onMessage(byte roomId, byte tableId, String message, int playerId) {
        // Same match as onBetUpdate; a message for another table is dropped.
        if (CardTable.getInstance().roomId == roomId && CardTable.getInstance().tableId == tableId) {
            CardTable.getInstance().showMessage(playerId, message);
        }
    }

    public final void onKicked(byte roomId, byte tableId, int playerId) {
        if (CardTable.getInstance().roomId == roomId && CardTable.getInstance().tableId == tableId) {
            CardTable.getInstance().removeSeat(playerId);
            // The player is removed in every case, but only the local player gets the kick notice,
            // whose OK runs LoadTableListAction2.
            if (playerId == GameMidlet.player.id) {
                Vector options = new Vector();
                options.addElement(new MenuItem("OK", new LoadTableListAction2(null)));
                GameCanvas.showOptions("Bạn bị kick bởi chủ bàn", options);
            }
        }
    }

    public static void onGameStart(byte tableId, byte roomId, Vector cards, int playerId, byte timeLimit) {
        // Closes any dialog even for another table.
        GameCanvas.closeDialog();
        if (CardTable.getInstance().tableId == tableId && CardTable.getInstance().roomId == roomId) {
            // Every player is marked not ready before onGameStart processes the new list.
            for (int i = 0; i < CardTable.getInstance().seats.size(); i++) {
                PlayerInfo player = (PlayerInfo) CardTable.getInstance().seats.elementAt(i);
                player.ready = false;
            }

            CardTable.getInstance().onGameStart(playerId, timeLimit, cards);
            if (CardRules.validate(cards, CardTable.getInstance().forceMoveEnabled)) {
                PacketSender sender = PacketSender.getInstance();
                Packet packet = new Packet((byte) 53);
                try {
                    // The packet writes roomId before tableId, the reverse of the parameter order.
                    packet.getOutput().writeByte(roomId);
                    packet.getOutput().writeByte(tableId);
                } catch (Exception e) {
                }
                // A write failure above is swallowed, and the packet is still sent.
                sender.connection.send(packet);
            }
        }
    }

    public static void onRefresh(int playerId, byte[] remainingCards) {
        // Clears both flags and resets the positions, then reloads state unless playerId is -1.
        CardTable.getInstance().roundInProgress = false;
        CardTable.getInstance().forceMoveEnabled = false;
        CardTable.getInstance().resetPositions();
        if (playerId != -1) {
            CardTable.getInstance().setRemaining(playerId, remainingCards);
        }
    }

    public static void onScoreChange(byte tableId, byte roomId, int playerId, int amount, String message) {
        if (amount == 0) {
            return;
        }
        // Takes the table before the room, like onGameStart.
        if (CardTable.getInstance().roomId == roomId && CardTable.getInstance().tableId == tableId) {
            // Proceeds when this table is on screen, or when the gift is for the local player
            // while another view shows.
            if (GameCanvas.currentScene == CardTable.getInstance() || playerId == GameMidlet.player.id) {
                // Stays empty unless a seated player has playerId, and an empty name suppresses
                // the bubble and floating text.
                String playerName = "";
                if (GameMidlet.player.id == playerId) {
                    GameMidlet.player.money += amount;
                }

                for (int i = 0; i < CardTable.getInstance().seats.size(); i++) {
                    PlayerInfo player = (PlayerInfo) CardTable.getInstance().seats.elementAt(i);
                    if (player.id == playerId) {
                        player.money += amount;
                        playerName = player.name;
                    }
                }

                if (!playerName.equals("")) {
                    CardTable.getInstance().showMessage(playerId, message);
                    // Positive amounts get a leading plus: 500 shows "+500" and -200 shows "-200".
                    CardTable.getInstance().showSpeech(playerId, amount > 0 ? new StringBuffer("+").append(amount).toString() : new StringBuffer().append(amount).toString());
                }
            }
        }
    }

    public static void onMatchOver(byte tableId, byte roomId, Notice result) {
        GameCanvas.closeDialog();
        if (CardTable.getInstance().tableId == tableId && CardTable.getInstance().roomId == roomId) {
            CardTable.getInstance().resetPositions();
            // The fixed bubble text is shown after any result name, so it replaces or follows it
            // in the same player's bubble.
            if (result.text != null) {
                CardTable.getInstance().showMessage(result.playerId, result.text);
            }
            CardTable.getInstance().showMessage(result.playerId, "Tới trắng");

            // At the event's own table the result's player gets badge 4 and everyone else
            // badge 3.
            for (int i = 0; i < CardTable.getInstance().seats.size(); i++) {
                PlayerInfo player = (PlayerInfo) CardTable.getInstance().seats.elementAt(i);
                if (player.id == result.playerId) {
                    player.badge = 4;
                } else {
                    player.badge = 3;
                }
            }
        }
    }
}
