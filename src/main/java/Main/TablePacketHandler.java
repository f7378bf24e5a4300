/*
 * Decodes table and card-game packets by command number and routes them to TableManager or to the
 * ButtonContext singleton. Most commands begin with a room byte and a table byte. Those routed to
 * ButtonContext act only when both bytes equal ButtonContext's current roomId and tableId; packets
 * for another table are still read in full and then dropped. Several cases read a variable tail by
 * looping until getInput().available() reaches zero, so they rely on the packet holding exactly
 * that command's payload. Many game commands close the open dialog before the table check, and
 * every read error is caught and printed.
 */
package Main;

import java.util.Vector;

import unnamed.MenuItem;

public final class TablePacketHandler implements PacketHandler4 {

    /**
     * Shared handler instance; tableManager is its only state and is handed to the OK action of
     * the kick message.
     */
    public static TablePacketHandler instance = new TablePacketHandler();
    private TableManager tableManager = new TableManager();

    /**
     * Unknown command numbers match no case and read nothing.
     */
    public void handlePacket(Packet packet) {
        try {
            switch (packet.command) {
                // A full table snapshot: room, table, owner id and bet, then seat entries until
                // the packet ends.
                case 8: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();

                        // Read table state
                        int ownerId = packet.getInput().readInt();
                        int bet = packet.getInput().readInt();

                        Vector players, views;
                        players = new Vector();
                        views = new Vector();

                        // The number of seats comes from the packet length, not from a count. An
                        // entry starting with id -1 is an empty seat of just those 4 bytes; any
                        // other id brings a name, money, an item list, a level and a ready flag.
                        while (packet.getInput().available() > 0) {
                            PlayerInfo user = new PlayerInfo();
                            Player2 player = new Player2();

                            user.id = packet.getInput().readInt();

                            if (user.id != -1) {
                                user.setName(packet.getInput().readUTF());
                                user.money = packet.getInput().readInt();

                                // The item count is a signed byte; each item is a single short
                                // wrapped in an ItemSlot on the view object.
                                byte itemCount = packet.getInput().readByte();

                                for (int i = 0; i < itemCount; i++) {
                                    ItemSlot slot = new ItemSlot();
                                    slot.itemId = packet.getInput().readShort();
                                    player.items.addElement(slot);
                                }

                                // The level comes after the item list, so the two must be read in
                                // this order.
                                user.setLevel(packet.getInput().readInt());
                                user.ready = packet.getInput().readBoolean();

                                // For the local player, the snapshot also refreshes the global
                                // level and money, on both GameMidlet.player and
                                // GameMidlet.myPlayer.
                                if (user.id == GameMidlet.player.id) {
                                    GameMidlet.player.setLevel(user.getLevel());
                                    GameMidlet.player.money = user.money;
                                    GameMidlet.myPlayer.money = user.money;
                                }
                            } else {
                                user.setName("");
                            }

                            player.label = user.name;
                            player.id = user.id;

                            // players and views are appended together, so index i in each
                            // describes the same seat, empty seats included.
                            players.addElement(user);
                            views.addElement(player);
                        }
                        TableManager.updateTable(roomId, tableId, ownerId, bet, players, views);
                        break;
                    }

                case 9: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int playerId = packet.getInput().readInt();
                        String text = packet.getInput().readUTF();

                        // Text for a table other than the current one is read and dropped.
                        if (ButtonContext.getInstance().roomId == roomId && ButtonContext.getInstance().tableId == tableId) {
                            ButtonContext.getInstance().setPlayerText(playerId, text);
                        }
                        break;
                    }

                case 11: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int id = packet.getInput().readInt();

                        if (ButtonContext.getInstance().roomId == roomId && ButtonContext.getInstance().tableId == tableId) {
                            // The player is removed from the view first; if it was the local
                            // player, a one-item menu appears whose OK action gets this handler's
                            // tableManager.
                            ButtonContext.getInstance().removePlayer(id);
                            if (id == GameMidlet.player.id) {
                                Vector commands = new Vector();
                                commands.addElement(new MenuItem("OK", new RoomListAction(tableManager)));
                                GameCanvas.showOptions("Bạn bị kick bởi chủ bàn", commands);
                            }
                        }
                        break;
                    }

                case 12: {
                        PlayerInfo user = new PlayerInfo();
                        Player2 player = new Player2();

                        // A joining player is read as a seat byte, id, name, money, item list and
                        // then level. The packet has no room or table id, so it is applied to
                        // whatever table ButtonContext holds.
                        byte seat = packet.getInput().readByte();
                        user.id = packet.getInput().readInt();
                        user.setName(packet.getInput().readUTF());
                        user.money = packet.getInput().readInt();

                        byte itemCount = packet.getInput().readByte();
                        System.out.println("num: " + itemCount);
                        for (int i = 0; i < itemCount; i++) {
                            ItemSlot slot = new ItemSlot();
                            slot.itemId = packet.getInput().readShort();
                            player.items.addElement(slot);
                        }

                        player.id = user.id;
                        player.label = user.name;
                        // New players start with facing 0, ready false and badge -1.
                        player.facing = 0;

                        user.setLevel(packet.getInput().readInt());

                        user.ready = false;
                        user.badge = -1;

                        user.ready = false;

                        ButtonContext.getInstance().addPlayer(seat, user, player);
                        break;
                    }

                case 14:
                    {
                        // The leaving id and an owner id go straight to TableManager, without a
                        // table check.
                        int leaverId = packet.getInput().readInt();
                        int ownerId = packet.getInput().readInt();
                        TableManager.updateTableState(leaverId, ownerId);
                        break;
                    }

                case 16: {
                        int id = packet.getInput().readInt();
                        boolean ready = packet.getInput().readBoolean();

                        // Only the local player's own ready change closes the open dialog; the
                        // flag is updated for every player.
                        if (id == GameMidlet.player.id) {
                            GameCanvas.closeDialog();
                        }

                        ButtonContext.getInstance().setReady(id, ready);
                        break;
                    }

                case 19: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int bet = packet.getInput().readInt();

                        if (ButtonContext.getInstance().roomId == roomId && ButtonContext.getInstance().tableId == tableId) {
                            ButtonContext.getInstance().setBet(bet);
                        }
                        break;
                    }

                case 20: {

                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        // A deal has exactly nine card bytes, a fixed count that is not sent,
                        // followed by a pile int and firstId.
                        byte seconds = packet.getInput().readByte();
                        Vector cards = new Vector();

                        for (int i = 0; i < 9; i++) {
                            byte cardValue = packet.getInput().readByte();
                            Card card = new Card(cardValue);
                            cards.addElement(card);
                        }
                        int pile = packet.getInput().readInt();
                        int firstId = packet.getInput().readInt();

                        // dealCards takes the table id before the room id, and this call is made
                        // without the current-table check.
                        TableManager.dealCards(tableId, roomId, seconds, cards, pile, firstId);
                        break;
                    }

                case 21: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int id = packet.getInput().readInt();
                        int turn = packet.getInput().readInt();

                        // A stake of -1 means no type byte follows, and type stays 0.
                        byte stake = packet.getInput().readByte();
                        byte type = 0;
                        if (stake != -1) {
                            type = packet.getInput().readByte();
                        }
                        // The dialog is closed even when the packet belongs to another table.
                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().onDiscard(id, turn, stake, type);
                        }
                        break;
                    }

                case 49: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();

                        int id = packet.getInput().readInt();

                        int num = packet.getInput().readInt();

                        System.out.println("name: " + GameMidlet.myPlayer.label);

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().onPlayerDraw(id, num);
                        }

                        break;
                    }
                case 51: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        // count is the current row of decks and idx the column within it.
                        int count = 0;
                        int result[] = new int[4];
                        for (int i = 0; i < 4; i++) {
                            result[i] = packet.getInput().readInt();
                        }


                        int ranks[] = new int[4];
                        for (int i = 0; i < 4; i++) {
                            ranks[i] = packet.getInput().readInt();
                        }
                        // Four rows of 11 card slots, all -1 until filled.
                        int decks[][] = new int[4][11];
                        for (int i = 0; i < 4; i++) {
                            for (int j = 0; j < 11; j++) {
                                decks[i][j] = -1;
                            }
                        }
                        int idx = 0;
                        // -1 separates the rows
                        while (packet.getInput().available() > 0) {
                            int value = packet.getInput().readByte();

                            // A -1 moves to the next row, capped at row 3, and restarts the
                            // column; once on row 3, further separators make later values
                            // overwrite row 3 from column 0. Columns stop at 10, so a twelfth
                            // value in a row overwrites slot 10. For example, bytes 5, 7, -1, 3
                            // give row 0 = 5, 7 and row 1 = 3, with the rest left at -1.
                            if (value == -1) {
                                if (count < 3) {
                                    count++;
                                }
                                idx = 0;
                            } else {

                                decks[count][idx] = value;
                                if (idx < 10) {
                                    idx++;
                                }
                            }
                        }
                        GameCanvas.closeDialog();
                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setResults(ranks, decks);
                        }
                        break;
                    }

                case 52: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();


                        int id = packet.getInput().readInt();
                        int points = packet.getInput().readInt();
                        String result = packet.getInput().readUTF();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext context = ButtonContext.getInstance();

                            // The matching player's money rises by points, chips are added and the
                            // result text is shown. Every entry with that id is updated, and null
                            // or -1 entries are skipped.
                            for (int i = 0; i < context.players.size(); i++) {
                                PlayerInfo info = (PlayerInfo) context.players.elementAt(i);
                                if (info != null && info.id != -1) {
                                    if (info.id == id) {
                                        info.money += points;
                                        context.addChips(info.id, points);
                                        context.setPlayerText(id, result);
                                    }
                                }
                            }
                        }
                        break;
                    }

                case 62: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        byte state = packet.getInput().readByte();
                        int firstValue = packet.getInput().readInt();
                        int secondValue = packet.getInput().readInt();
                        int lastValue = packet.getInput().readInt();

                        // hands is 4 rows of 4 and picks is 4 rows of 3, both filled with -1.
                        int hands[][] = new int[4][4];
                        int picks[][] = new int[4][3];
                        for (int i = 0; i < 4; i++) {
                            for (int j = 0; j < 4; j++) {
                                hands[i][j] = -1;
                                if (j < 3) {
                                    picks[i][j] = -1;
                                }
                            }
                        }
                        int row = 0;
                        int col = 0;
                        // up to 3 values per row, ended early by -2 or -1
                        for (int i = 0; i < 4; i++) {
                            byte value;
                            // j < 3 is checked before the read, so a row of three values has no
                            // terminator, while a shorter row consumes its -1 or -2. For example,
                            // 4, 9, -1 give picks[i] = 4, 9, -1, and 1, 2, 3 fill the row so the
                            // very next byte starts row i+1.
                            for (int j = 0; j < 3 && ((value = packet.getInput().readByte()) != -2 && value != -1); j++) {
                                picks[i][j] = value;
                            }
                        }
                        // -1 separates the rows
                        while (packet.getInput().available() > 0) {
                            byte value = packet.getInput().readByte();
                            // A -1 advances the row only while row is below 3; on the last row a
                            // -1 is stored as a cell. Columns stop at 3, so extra values keep
                            // overwriting hands[row][3].
                            if (row < 3 && value == -1) {
                                row++;
                                col = 0;
                                continue;
                            }
                            hands[row][col] = value;
                            if (col < 3) {
                                col++;
                            }
                        }

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            // lastValue, read before the grids, is passed as the last argument.
                            ButtonContext.getInstance().setTableState(state, firstValue, secondValue, hands, picks, lastValue);
                        }
                        break;
                    }

                case 63: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        byte status = packet.getInput().readByte();

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().onDraw(status);

                        }
                        break;
                    }

                case 64: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();

                        int id = packet.getInput().readInt();

                        boolean ready = packet.getInput().readBoolean();
                        byte type = 0;
                        // The type byte is present only when ready is true; otherwise type stays
                        // 0.
                        if (ready) {
                            type = packet.getInput().readByte();
                        }
                        byte cards = packet.getInput().readByte();

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            // The argument order differs from the read order: ready, type, id,
                            // then cards.
                            ButtonContext.getInstance().onTake(ready, type, id, cards);
                        }
                        break;
                    }

                case 65: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();

                        int idx = packet.getInput().readInt();

                        boolean ready = packet.getInput().readBoolean();
                        boolean can = packet.getInput().readBoolean();

                        int moneys[] = new int[4];
                        for (int i = 0; i < moneys.length; i++) {
                            moneys[i] = packet.getInput().readInt();
                        }
                        // Up to 12 trailing card bytes are kept, with unused slots left at -1; the
                        // loop still reads any extras and drops them, so the stream ends drained.
                        int cards[] = new int[12];
                        for (int i = 0; i < cards.length; i++) {
                            cards[i] = -1;
                        }
                        int count = 0;

                        while (packet.getInput().available() > 0) {
                            byte value = packet.getInput().readByte();
                            if (count < cards.length) {
                                cards[count] = value;
                                count++;
                            }
                        }

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().onLayDown(ready, cards, can, idx);
                        }
                        break;
                    }

                case 67: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();

                        boolean result = packet.getInput().readBoolean();
                        // firstNo stays -1 unless result is true, in which case one more byte
                        // carries it.
                        byte firstNo = -1;
                        if (result) {
                            firstNo = packet.getInput().readByte();
                        }

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().onSent(result, firstNo);
                        }
                        break;
                    }

                case 68: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();

                        byte winner = packet.getInput().readByte();

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setWinner(winner);
                        }
                        break;
                    }

                case 69: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int time = packet.getInput().readInt();
                        int[] arr = new int[4];
                        for (int i = 0; i < arr.length; i++) {
                            arr[i] = packet.getInput().readInt();
                        }

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setTimer(time);
                        }

                        break;
                    }

                case 70: {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();


                        packet.getInput().readInt();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {

                            ButtonContext.getInstance().reset();
                        }
                        break;
                    }
            }
        } catch (Exception e) {
            // Errors are only printed, and whatever a case already changed stays changed, for
            // example the local player's money set in command 8 before a later seat fails to read.
            e.printStackTrace();
        }
    }
}
