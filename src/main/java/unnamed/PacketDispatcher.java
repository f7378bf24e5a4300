/*
 * Decodes room game packets by command byte from the packet's input stream and passes the results
 * to TableManager or the shared ButtonContext. Each case reads its fields in a fixed wire order,
 * so reading one field more or less shifts every later field. Trailing card lists are read until
 * the stream has no bytes left, with -1 bytes marking row breaks in two of the cases. Several
 * cases close any open dialog before the room check, and an exception anywhere in reading or
 * handling is printed and ends processing of that packet.
 */
package unnamed;

import Main.ButtonContext;
import Main.Card;
import Main.GameCanvas;
import Main.GameMidlet;
import Main.Packet;
import Main.PacketHandler4;
import Main.PlayerInfo;
import Main.TableManager;

import java.util.Vector;

/**
 * Routes incoming room packets by type; every payload starts with roomId then tableId, and updates
 * are applied only when both match the current ButtonContext room.
 */
public final class PacketDispatcher implements PacketHandler4 {

    /**
     * One dispatcher is created when the class loads; callers reach it through this field.
     */
    public static PacketDispatcher instance = new PacketDispatcher();


    private TableManager tableManager = new TableManager();

    public final void handlePacket(Packet packet) {
        try {
            // Commands with no case here fall to default and return without reading the payload.
            switch (packet.command) {
                case 0x14:
                    {
                        // Deal packet: unlike the other cases it hands its room and table to
                        // TableManager without checking ButtonContext.
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        byte seconds = packet.getInput().readByte();
                        Vector cards = new Vector();

                        // Always nine card bytes, one Card per byte in the order received.
                        for (int i = 0; i < 9; ++i) {
                            byte card = packet.getInput().readByte();
                            cards.addElement(new Card(card));
                        }

                        // Java evaluates arguments left to right, so the first readInt feeds the
                        // fifth parameter and the second feeds the sixth, both read after the nine
                        // card bytes.
                        TableManager.dealCards(tableId, roomId, seconds, cards, packet.getInput().readInt(), packet.getInput().readInt());
                        break;
                    }
                case 0x15:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int playerId = packet.getInput().readInt();
                        int nextPlayerId = packet.getInput().readInt();
                        byte discard = packet.getInput().readByte();
                        byte roundType = 0;
                        // A discard of -1 means no round type byte follows, and roundType stays 0.
                        if (discard != -1) {
                            roundType = packet.getInput().readByte();
                        }

                        // The dialog closes even when the packet is for another table.
                        GameCanvas.closeDialog();
                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().onDiscard(playerId, nextPlayerId, discard, roundType);
                        }
                        break;
                    }
                case 0x31:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int playerId = packet.getInput().readInt();
                        int pileCount = packet.getInput().readInt();

                        // Prints the local player's name to standard output before the room check.
                        System.out.println("name: " + GameMidlet.player.name);
                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().onPlayerDraw(playerId, pileCount);
                        }
                        break;
                    }
                case 0x33:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int[] values = new int[4];

                        // These four ints are read so the stream is positioned at the rank ints
                        // that follow.
                        for (int i = 0; i < 4; ++i) {
                            values[i] = packet.getInput().readInt();
                        }

                        int[] ranks = new int[4];

                        for (int i = 0; i < 4; ++i) {
                            ranks[i] = packet.getInput().readInt();
                        }

                        // Four rows of up to eleven card slots, every slot preset to -1 so
                        // positions the packet does not fill keep -1.
                        int[][] cards = new int[4][11];

                        for (int i = 0; i < 4; ++i) {
                            for (int j = 0; j < 11; ++j) {
                                cards[i][j] = -1;
                            }
                        }

                        int row = 0;
                        int col = 0;

                        // -1 separates the rows
                        while (packet.getInput().available() > 0) {
                            byte value = packet.getInput().readByte();
                            // The row index stops at 3, so separators after the fourth row only
                            // reset col; col stops at 10, so extra bytes in a row overwrite the
                            // eleventh slot. Example: bytes 5, 7, -1, 9 give row 0 = 5, 7 and row
                            // 1 = 9.
                            if (value == -1) {
                                if (row < 3) {
                                    ++row;
                                }

                                col = 0;
                                continue;
                            }

                            // Byte values are widened to int, so negative card codes stay
                            // negative.
                            cards[row][col] = value;
                            if (col < 10) {
                                ++col;
                            }
                        }

                        GameCanvas.closeDialog();
                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setResults(ranks, cards);
                        }

                        return;
                    }
                case 0x34:
                    // The payout payload is read only while results are showing; otherwise the
                    // case breaks without consuming it.
                    if (ButtonContext.getInstance().showingResults) {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int playerId = packet.getInput().readInt();
                        int amount = packet.getInput().readInt();
                        String message = packet.getInput().readUTF();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext room = ButtonContext.getInstance();

                            // Every seat whose id matches gets the amount added, and null or id -1
                            // seats are skipped. Example: money 500 with amount -200 leaves 300,
                            // and if that seat is the local player GameMidlet.player.money is set
                            // to 300 as well.
                            for (int i = 0; i < room.players.size(); ++i) {
                                PlayerInfo player = (PlayerInfo)room.players.elementAt(i);
                                if (player != null && player.id != -1 && player.id == playerId) {
                                    player.money += amount;
                                    if (GameMidlet.player.id == playerId) {
                                        GameMidlet.player.money = player.money;
                                    }

                                    room.addChips(player.id, amount);
                                    room.setPlayerText(playerId, message);
                                }
                            }
                            return;
                        }

                        return;
                    }
                    break;
                case 0x3E:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        byte mode = packet.getInput().readByte();
                        int firstValue = packet.getInput().readInt();
                        int secondValue = packet.getInput().readInt();
                        int thirdValue = packet.getInput().readInt();
                        // cards holds four rows of four and picks four rows of three; both start
                        // at -1 for slots the packet does not fill.
                        int[][] cards = new int[4][4];
                        int[][] picks = new int[4][3];

                        for (int i = 0; i < 4; ++i) {
                            for (int j = 0; j < 4; ++j) {
                                cards[i][j] = -1;
                                if (j < 3) {
                                    picks[i][j] = -1;
                                }
                            }
                        }

                        int row = 0;
                        int col = 0;

                        // Picks arrive as four groups of up to three bytes; a -1 or -2 ends a
                        // group early and is itself consumed, while a full group of three has no
                        // terminator. Example: 4, -1, 7, 8, 9 gives picks[0] = 4 and picks[1] = 7,
                        // 8, 9.
                        for (int i = 0; i < 4; ++i) {
                            for (int j = 0; j < 3; ++j) {
                                byte value = packet.getInput().readByte();
                                if (value == -2 || value == -1) {
                                    break;
                                }

                                picks[i][j] = value;
                            }
                        }

                        // Remaining bytes fill cards; -1 moves to the next row only while row is
                        // below 3, so in the last row a -1 is stored as a value, and col stops at
                        // 3 so extra bytes overwrite the fourth slot.
                        while (packet.getInput().available() > 0) {
                            byte value = packet.getInput().readByte();
                            if (row < 3 && value == -1) {
                                ++row;
                                col = 0;
                                continue;
                            }

                            cards[row][col] = value;
                            if (col < 3) {
                                ++col;
                            }
                        }

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setTableState(mode, firstValue, secondValue, cards, picks, thirdValue);
                        }

                        return;
                    }
                case 0x3F:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        byte card = packet.getInput().readByte();

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().onDraw(card);
                        }

                        return;
                    }
                case 0x40:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int playerId = packet.getInput().readInt();
                        // The seat byte is present only when the flag is true; otherwise fromSeat
                        // stays 0.
                        boolean accepted = packet.getInput().readBoolean();
                        byte fromSeat = 0;
                        if (accepted) {
                            fromSeat = packet.getInput().readByte();
                        }


                        // The card byte follows the optional seat byte, so its position in the
                        // stream depends on the flag.
                        byte card = packet.getInput().readByte();

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().onTake(accepted, fromSeat, playerId, card);
                        }

                        return;
                    }
                case 0x41:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int playerId = packet.getInput().readInt();
                        boolean valid = packet.getInput().readBoolean();
                        boolean fullHand = packet.getInput().readBoolean();
                        int[] values = new int[4];

                        // These four ints are read so the stream is positioned at the card bytes.
                        for (int i = 0; i < 4; ++i) {
                            values[i] = packet.getInput().readInt();
                        }

                        int[] cards = new int[12];

                        for (int i = 0; i < 12; ++i) {
                            cards[i] = -1;
                        }

                        int count = 0;

                        // Each remaining byte becomes one card; the array holds twelve, so a
                        // thirteenth byte throws ArrayIndexOutOfBoundsException, which the catch
                        // below prints before onLayDown is reached.
                        while (packet.getInput().available() > 0) {
                            cards[count] = packet.getInput().readByte();
                            ++count;
                        }

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().onLayDown(valid, cards, fullHand, playerId);
                        }

                        return;
                    }
                case 0x43:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        boolean hasSeat = packet.getInput().readBoolean();
                        // seat stays -1 when the flag says no seat byte follows.
                        byte seat = -1;
                        if (hasSeat) {
                            seat = packet.getInput().readByte();
                        }

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().onSent(hasSeat, seat);
                        }

                        return;
                    }
                case 0x44:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        byte winner = packet.getInput().readByte();

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setWinner(winner);
                        }

                        return;
                    }
                case 0x45:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        int seconds = packet.getInput().readInt();
                        int[] values = new int[4];

                        for (int i = 0; i < 4; ++i) {
                            values[i] = packet.getInput().readInt();
                        }

                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            // Only the seconds value is passed to setTimer.
                            ButtonContext.getInstance().setTimer(seconds);
                        }

                        return;
                    }
                case 0x46:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte tableId = packet.getInput().readByte();
                        packet.getInput().readInt();
                        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().reset();
                        }

                        return;
                    }
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
