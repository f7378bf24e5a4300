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
 * Routes incoming room packets by type; every payload starts with roomId then zoneId, and updates
 * are applied only when both match the current ButtonContext room.
 */
public final class PacketDispatcher implements PacketHandler4 {

    public static PacketDispatcher instance = new PacketDispatcher();


    private TableManager handler = new TableManager();

    public final void handlePacket(Packet packet) {
        try {
            // Fields must be read in exactly the order written; skipping a read shifts every later
            // field. Any read failure lands in the catch below and the packet is dropped.
            switch (packet.command) {
                case 0x14:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        byte state = packet.getInput().readByte();
                        Vector seats = new Vector();

                        // Always nine seat bytes, one SeatState per seat in the order received.
                        for (int i = 0; i < 9; ++i) {
                            byte seat = packet.getInput().readByte();
                            seats.addElement(new Card(seat));
                        }

                        TableManager.dealCards(zoneId, roomId, state, seats, packet.getInput().readInt(), packet.getInput().readInt());
                        break;
                    }
                case 0x15:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        int firstValue = packet.getInput().readInt();
                        int secondValue = packet.getInput().readInt();
                        byte kind = packet.getInput().readByte();
                        byte extra = 0;
                        // A kind of -1 means no extra byte follows, and extra stays 0.
                        if (kind != -1) {
                            extra = packet.getInput().readByte();
                        }

                        // The menu is hidden even when the packet belongs to another room.
                        GameCanvas.closeDialog();
                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setTurn(firstValue, secondValue, kind, extra);
                        }
                        break;
                    }
                case 0x31:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        int firstValue = packet.getInput().readInt();
                        int secondValue = packet.getInput().readInt();

                        // Debug output only; it reads GameMidlet.player, so a null player would
                        // throw and drop the packet.
                        System.out.println("name: " + GameMidlet.player.name);
                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setPlayerValue(firstValue, secondValue);
                        }
                        break;
                    }
                case 0x33:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        int[] values = new int[4];

                        for (int i = 0; i < 4; ++i) {
                            values[i] = packet.getInput().readInt();
                        }

                        int[] totals = new int[4];

                        for (int i = 0; i < 4; ++i) {
                            totals[i] = packet.getInput().readInt();
                        }

                        // Rows start at -1 so slots the packet leaves out stay marked empty.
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
                            if (value == -1) {
                                // Row stops at 3, so a fourth -1 or later ones restart the last
                                // row instead of overflowing.
                                if (row < 3) {
                                    ++row;
                                }

                                col = 0;
                                continue;
                            }

                            cards[row][col] = value;
                            // Col stops at 10, so extra bytes in a row overwrite the last slot.
                            // For example, 12 values leave value 12 in slot 10.
                            if (col < 10) {
                                ++col;
                            }
                        }

                        GameCanvas.closeDialog();
                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setResults(totals, cards);
                        }

                        return;
                    }
                case 0x34:
                    // For other table types the payload is left unread and the switch breaks.
                    if (ButtonContext.getInstance().showingResults) {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        int seatId = packet.getInput().readInt();
                        int amount = packet.getInput().readInt();
                        String message = packet.getInput().readUTF();

                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext room = ButtonContext.getInstance();

                            for (int i = 0; i < room.players.size(); ++i) {
                                PlayerInfo player = (PlayerInfo)room.players.elementAt(i);
                                // Seat -1 is never matched. When the seat is the local player's,
                                // the local money is synced to the seat's new total.
                                if (player != null && player.id != -1 && player.id == seatId) {
                                    player.money += amount;
                                    if (GameMidlet.player.id == seatId) {
                                        GameMidlet.player.money = player.money;
                                    }

                                    room.addChips(player.id, amount);
                                    room.setPlayerText(seatId, message);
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
                        byte zoneId = packet.getInput().readByte();
                        byte mode = packet.getInput().readByte();
                        int firstValue = packet.getInput().readInt();
                        int secondValue = packet.getInput().readInt();
                        int thirdValue = packet.getInput().readInt();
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

                        // Each row holds up to three picks and stops early at -2 or -1. A full row
                        // has no terminator, so the next row starts right after it.
                        for (int i = 0; i < 4; ++i) {
                            for (int j = 0; j < 3; ++j) {
                                byte value = packet.getInput().readByte();
                                if (value == -2 || value == -1) {
                                    break;
                                }

                                picks[i][j] = value;
                            }
                        }

                        while (packet.getInput().available() > 0) {
                            byte value = packet.getInput().readByte();
                            // A -1 while on the last row is stored as a card rather than moving to
                            // a new row.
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

                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().showHands(mode, firstValue, secondValue, cards, picks, thirdValue);
                        }

                        return;
                    }
                case 0x3F:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        byte value = packet.getInput().readByte();

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setStatus(value);
                        }

                        return;
                    }
                case 0x40:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        int amount = packet.getInput().readInt();
                        // The target byte is present only when the flag is true; otherwise target
                        // stays 0.
                        boolean hasTarget = packet.getInput().readBoolean();
                        byte target = 0;
                        if (hasTarget) {
                            target = packet.getInput().readByte();
                        }


                        byte action = packet.getInput().readByte();

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setAction(hasTarget, target, amount, action);
                        }

                        return;
                    }
                case 0x41:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        int amount = packet.getInput().readInt();
                        boolean firstFlag = packet.getInput().readBoolean();
                        boolean secondFlag = packet.getInput().readBoolean();
                        int[] values = new int[4];

                        for (int i = 0; i < 4; ++i) {
                            values[i] = packet.getInput().readInt();
                        }

                        int[] cards = new int[12];

                        for (int i = 0; i < 12; ++i) {
                            cards[i] = -1;
                        }

                        int count = 0;

                        // The rest of the payload is one card byte each. More than 12 bytes
                        // throws, and the catch then drops the packet.
                        while (packet.getInput().available() > 0) {
                            cards[count] = packet.getInput().readByte();
                            ++count;
                        }

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setCards(firstFlag, cards, secondFlag, amount);
                        }

                        return;
                    }
                case 0x43:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        boolean hasSeat = packet.getInput().readBoolean();
                        byte seat = -1;
                        if (hasSeat) {
                            seat = packet.getInput().readByte();
                        }

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setReady(hasSeat, seat);
                        }

                        return;
                    }
                case 0x44:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        byte value = packet.getInput().readByte();

                        GameCanvas.closeDialog();

                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setWinner(value);
                        }

                        return;
                    }
                case 0x45:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        int value = packet.getInput().readInt();
                        // These four values are read only to consume them and are not passed on.
                        int[] values = new int[4];

                        for (int i = 0; i < 4; ++i) {
                            values[i] = packet.getInput().readInt();
                        }

                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
                            ButtonContext.getInstance().setTimer(value);
                        }

                        return;
                    }
                case 0x46:
                    {
                        byte roomId = packet.getInput().readByte();
                        byte zoneId = packet.getInput().readByte();
                        // This int is read and discarded.
                        packet.getInput().readInt();
                        if (ButtonContext.getInstance().tableId == zoneId && ButtonContext.getInstance().roomId == roomId) {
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
