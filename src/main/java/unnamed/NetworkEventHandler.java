/*
 * Singleton listener that turns server events into updates of the TableState singleton and its
 * player records. Most handlers act only when the event's two bytes match the current table's
 * tableId and roomId, though which byte matches which field differs by handler. Join and refresh
 * set the loaded and busy flags, and onRoomSync reads loaded to decide whether to answer with
 * packet 53. Chip changes go to both the table's player record and GameMidlet.player when the ids
 * match.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

/**
 * Handles server events for the game table: joining, players joining and
 * leaving, chat, kicks, match results and refreshes.
 *
 * @see TableState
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
        Main.game.closeDialog();
        Main.game.messageQueue.removeAllElements();
        TableState.get().enterTable(roomId, zoneId, playerId, term, vector);
        // loaded true and busy false mark the table ready; onRefresh sets them back.
        TableState.get().loaded = true;
        TableState.get().busy = false;

        // Marks the record with id playerId online and copies the local player's chip count from
        // the server's record.
        for (int i = 0; i < vector.size(); i++) {
            Player player = (Player) vector.elementAt(i);
            if (player.id == playerId) {
                player.online = true;
            }
            if (player.id == GameMidlet.player.id) {
                GameMidlet.player.setChips(player.getChips());
            }
        }

        // Mode 17, refresh and clearing the waiting state run only after every player record is
        // updated.
        TableState.get().setMode(17);
        TableState.get().refresh();
        TableState.get().setWaiting(false);
    }

    public final void onPlayerJoin(int seatIndex, Player player) {
        TableState.get().loaded = true;
        // New arrivals start offline; onJoinPark sets online only for the id it is given.
        player.online = false;
        TableState.get().addPlayer(seatIndex, player);
    }

    public final void onPosition(int playerId, int gameState) {
        // Removes the player, applies the new game state, then redraws seats and buttons. The loop
        // below sets state 3 on any record still carrying playerId.
        TableState.get().loaded = true;
        TableState.get().removePlayer(playerId);
        TableState.get().setGameState(gameState);
        TableState.get().updateSeats();
        TableState.get().updateButtons();

        for (int i = 0; i < TableState.get().players.size(); i++) {
            Player player = (Player) TableState.get().players.elementAt(i);
            if (player.id == playerId) {
                player.state = 3;
            }
        }
    }

    public final void onPlayerStatus(int playerId, boolean status) {
        // Only the local player's own status change closes the open dialog.
        if (playerId == GameMidlet.player.id) {
            Main.game.closeDialog();
        }
        TableState.get().setPlayerStatus(playerId, status);
    }

    public final void onTradeUpdate(byte subZone, byte zoneId, int hp) {
        // Applies only when tableId equals subZone and roomId equals zoneId.
        if (TableState.get().tableId == subZone && TableState.get().roomId == zoneId) {
            TableState.get().updateValue(hp);
        }
    }

    public final void onMessage(byte subZone, byte zoneId, String message, int playerId) {
        // Same match as onTradeUpdate; a message for another table is dropped.
        if (TableState.get().tableId == subZone && TableState.get().roomId == zoneId) {
            TableState.get().showBubble(playerId, message);
        }
    }

    public final void onKicked(byte subZone, byte zoneId, int playerId) {
        if (TableState.get().tableId == subZone && TableState.get().roomId == zoneId) {
            TableState.get().removePlayer(playerId);
            // The player is removed in every case, but only the local player gets the kick notice,
            // whose OK runs ReleaseSessionAction.
            if (playerId == GameMidlet.player.id) {
                Vector vector = new Vector();
                vector.addElement(new MenuItem("OK", new ReleaseSessionAction(this)));
                Main.game.showMessage("Bạn bị kick bởi chủ bàn", vector);
            }
        }
    }

    public static void onRoomSync(byte subZone, byte zoneId, Vector playerList, int myId, byte ackType) {
        // Closes any dialog even for another table. The match here is roomId to subZone and
        // tableId to zoneId.
        Main.game.closeDialog();
        if (TableState.get().roomId == subZone && TableState.get().tableId == zoneId) {
            // Every player is marked offline before applyResult processes the new list.
            for (int i = 0; i < TableState.get().players.size(); i++) {
                Player player = (Player) TableState.get().players.elementAt(i);
                player.online = false;
            }

            TableState.get().applyResult(myId, ackType, playerList);
            if (PlayerList.needsAck(playerList, TableState.get().loaded)) {
                PacketSender sender = PacketSender.getInstance();
                Packet packet = new Packet((byte) 53);
                try {
                    // The packet writes zoneId before subZone, the reverse of the parameter order.
                    packet.output().writeByte(zoneId);
                    packet.output().writeByte(subZone);
                } catch (Exception e) {
                }
                // A write failure above is swallowed, and the packet is still sent.
                sender.connection.send(packet);
            }
        }
    }

    public static void onRefresh(int lastEntryId, byte[] param) {
        // Clears busy and loaded and ends the round, then reloads state unless lastEntryId is -1.
        TableState.get().busy = false;
        TableState.get().loaded = false;
        TableState.get().endRound();
        if (lastEntryId != -1) {
            TableState.get().loadState(lastEntryId, param);
        }
    }

    public static void onGiftReceived(byte subZone, byte zoneId, int playerId, int amount, String giftName) {
        if (amount == 0) {
            return;
        }
        // Matches tableId to zoneId and roomId to subZone, like onRoomSync.
        if (TableState.get().tableId == zoneId && TableState.get().roomId == subZone) {
            // Proceeds when this table is on screen, or when the gift is for the local player
            // while another view shows.
            if (Main.game.currentTable == TableState.get() || playerId == GameMidlet.player.id) {
                // Stays empty unless a seated player has playerId, and an empty name suppresses
                // the bubble and floating text.
                String playerName = "";
                if (GameMidlet.player.id == playerId) {
                    GameMidlet.player.setChips(GameMidlet.player.getChips() + amount);
                }

                for (int i = 0; i < TableState.get().players.size(); i++) {
                    Player player = (Player) TableState.get().players.elementAt(i);
                    if (player.id == playerId) {
                        player.setChips(player.getChips() + amount);
                        playerName = player.name;
                    }
                }

                if (!playerName.equals("")) {
                    TableState.get().showBubble(playerId, giftName);
                    // Positive amounts get a leading plus: 500 shows "+500" and -200 shows "-200".
                    TableState.get().showFloatingText(playerId, amount > 0 ? new StringBuffer("+").append(amount).toString() : new StringBuffer().append(amount).toString());
                }
            }
        }
    }

    public static void onMatchOver(byte subZone, byte zoneId, MatchResult result) {
        Main.game.closeDialog();
        if (TableState.get().roomId == subZone && TableState.get().tableId == zoneId) {
            TableState.get().endRound();
            // The fixed bubble text is shown after any result name, so it replaces or follows it
            // in the same player's bubble.
            if (result.name != null) {
                TableState.get().showBubble(result.playerId, result.name);
            }
            TableState.get().showBubble(result.playerId, "Tới trắng");
        }

        // Runs whatever table the event is for: the result's player gets state 4 and everyone else
        // state 3.
        for (int i = 0; i < TableState.get().players.size(); i++) {
            Player player = (Player) TableState.get().players.elementAt(i);
            if (player.id == result.playerId) {
                player.state = 4;
            } else {
                player.state = 3;
            }
        }
    }
}
