/*
 * Singleton listener that turns server events into updates of the CardTable singleton and its
 * player records. Most handlers act only when the event's two bytes match the current table's
 * tableId and roomId, though which byte matches which field differs by handler. Join and refresh
 * set forceMoveEnabled and roundInProgress, and onRoomSync reads the first to decide whether to send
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

    public final void onJoinPark(byte roomId, byte zoneId, int playerId, int term, Vector vector) {
        // Clears open dialogs and queued messages before the table state is replaced.
        GameCanvas.closeDialog();
        GameCanvas.layers.removeAllElements();
        CardTable.getInstance().onJoin(roomId, zoneId, playerId, term, vector);
        // These two flags mark the table ready; onRefresh sets them back.
        CardTable.getInstance().forceMoveEnabled = true;
        CardTable.getInstance().roundInProgress = false;

        // Marks the record with id playerId ready and copies the local player's chip count from
        // the server's record.
        for (int i = 0; i < vector.size(); i++) {
            PlayerInfo player = (PlayerInfo) vector.elementAt(i);
            if (player.id == playerId) {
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

    public final void onPosition(int playerId, int gameState) {
        // Removes the player, passes the owner on, then clears the ready flags. The loop
        // below sets badge 3 on any record still carrying playerId.
        CardTable.getInstance().forceMoveEnabled = true;
        CardTable.getInstance().removeSeat(playerId);
        CardTable.getInstance().setOwner(gameState);
        CardTable.getInstance().clearReady();

        for (int i = 0; i < CardTable.getInstance().seats.size(); i++) {
            PlayerInfo player = (PlayerInfo) CardTable.getInstance().seats.elementAt(i);
            if (player.id == playerId) {
                player.badge = 3;
            }
        }
    }

    public final void onPlayerStatus(int playerId, boolean status) {
        // Only the local player's own status change closes the open dialog.
        if (playerId == GameMidlet.player.id) {
            GameCanvas.closeDialog();
        }
        CardTable.getInstance().setSeatReady(playerId, status);
    }

    public final void onTradeUpdate(byte subZone, byte zoneId, int hp) {
        // Applies only when roomId equals subZone and tableId equals zoneId.
        if (CardTable.getInstance().roomId == subZone && CardTable.getInstance().tableId == zoneId) {
            CardTable.getInstance().setBetAmount(hp);
        }
    }

    public final void onMessage(byte subZone, byte zoneId, String message, int playerId) {
        // Same match as onTradeUpdate; a message for another table is dropped.
        if (CardTable.getInstance().roomId == subZone && CardTable.getInstance().tableId == zoneId) {
            CardTable.getInstance().showMessage(playerId, message);
        }
    }

    public final void onKicked(byte subZone, byte zoneId, int playerId) {
        if (CardTable.getInstance().roomId == subZone && CardTable.getInstance().tableId == zoneId) {
            CardTable.getInstance().removeSeat(playerId);
            // The player is removed in every case, but only the local player gets the kick notice,
            // whose OK runs LoadTableListAction2.
            if (playerId == GameMidlet.player.id) {
                Vector vector = new Vector();
                vector.addElement(new MenuItem("OK", new LoadTableListAction2(null)));
                GameCanvas.showOptions("Bạn bị kick bởi chủ bàn", vector);
            }
        }
    }

    public static void onRoomSync(byte subZone, byte zoneId, Vector playerList, int myId, byte ackType) {
        // Closes any dialog even for another table. The match here is tableId to subZone and
        // roomId to zoneId.
        GameCanvas.closeDialog();
        if (CardTable.getInstance().tableId == subZone && CardTable.getInstance().roomId == zoneId) {
            // Every player is marked not ready before onGameStart processes the new list.
            for (int i = 0; i < CardTable.getInstance().seats.size(); i++) {
                PlayerInfo player = (PlayerInfo) CardTable.getInstance().seats.elementAt(i);
                player.ready = false;
            }

            CardTable.getInstance().onGameStart(myId, ackType, playerList);
            if (CardRules.validate(playerList, CardTable.getInstance().forceMoveEnabled)) {
                PacketSender sender = PacketSender.getInstance();
                Packet packet = new Packet((byte) 53);
                try {
                    // The packet writes zoneId before subZone, the reverse of the parameter order.
                    packet.getOutput().writeByte(zoneId);
                    packet.getOutput().writeByte(subZone);
                } catch (Exception e) {
                }
                // A write failure above is swallowed, and the packet is still sent.
                sender.connection.send(packet);
            }
        }
    }

    public static void onRefresh(int lastEntryId, byte[] param) {
        // Clears both flags and resets the positions, then reloads state unless lastEntryId is -1.
        CardTable.getInstance().roundInProgress = false;
        CardTable.getInstance().forceMoveEnabled = false;
        CardTable.getInstance().resetPositions();
        if (lastEntryId != -1) {
            CardTable.getInstance().setRemaining(lastEntryId, param);
        }
    }

    public static void onGiftReceived(byte subZone, byte zoneId, int playerId, int amount, String giftName) {
        if (amount == 0) {
            return;
        }
        // Matches roomId to zoneId and tableId to subZone, like onRoomSync.
        if (CardTable.getInstance().roomId == zoneId && CardTable.getInstance().tableId == subZone) {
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
                    CardTable.getInstance().showMessage(playerId, giftName);
                    // Positive amounts get a leading plus: 500 shows "+500" and -200 shows "-200".
                    CardTable.getInstance().showSpeech(playerId, amount > 0 ? new StringBuffer("+").append(amount).toString() : new StringBuffer().append(amount).toString());
                }
            }
        }
    }

    public static void onMatchOver(byte subZone, byte zoneId, Notice result) {
        GameCanvas.closeDialog();
        if (CardTable.getInstance().tableId == subZone && CardTable.getInstance().roomId == zoneId) {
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
