package unnamed;

import Main.GameMidlet;

import java.util.Vector;

/**
 * Routes incoming room packets by type; every payload starts with roomId then zoneId, and updates
 * are applied only when both match the current ParkRoomManager room.
 */
public final class PacketDispatcher implements PacketListener {

    public static PacketDispatcher instance = new PacketDispatcher();


    private ParkEventHandler handler = new ParkEventHandler();

    public final void handlePacket(Packet packet) {
        try {
            // Fields must be read in exactly the order written; skipping a read shifts every later
            // field. Any read failure lands in the catch below and the packet is dropped.
            switch (packet.type) {
                case 0x14:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        byte state = packet.getReader().readByte();
                        Vector seats = new Vector();

                        // Always nine seat bytes, one SeatState per seat in the order received.
                        for (int i = 0; i < 9; ++i) {
                            byte seat = packet.getReader().readByte();
                            seats.addElement(new SeatState(seat));
                        }

                        ParkEventHandler.onParkRefresh(zoneId, roomId, state, seats, packet.getReader().readInt(), packet.getReader().readInt());
                        break;
                    }
                case 0x15:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        int firstValue = packet.getReader().readInt();
                        int secondValue = packet.getReader().readInt();
                        byte kind = packet.getReader().readByte();
                        byte extra = 0;
                        // A kind of -1 means no extra byte follows, and extra stays 0.
                        if (kind != -1) {
                            extra = packet.getReader().readByte();
                        }

                        // The menu is hidden even when the packet belongs to another room.
                        Main.canvas.hideMenu();
                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoomManager.getInstance().onValueUpdate(firstValue, secondValue, kind, extra);
                        }
                        break;
                    }
                case 0x31:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        int firstValue = packet.getReader().readInt();
                        int secondValue = packet.getReader().readInt();

                        // Debug output only; it reads GameMidlet.player, so a null player would
                        // throw and drop the packet.
                        System.out.println("name: " + GameMidlet.player.name);
                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoomManager.getInstance().onTimerSync(firstValue, secondValue);
                        }
                        break;
                    }
                case 0x33:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        int[] values = new int[4];

                        for (int i = 0; i < 4; ++i) {
                            values[i] = packet.getReader().readInt();
                        }

                        int[] totals = new int[4];

                        for (int i = 0; i < 4; ++i) {
                            totals[i] = packet.getReader().readInt();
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
                        while (packet.getReader().available() > 0) {
                            byte value = packet.getReader().readByte();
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

                        Main.canvas.hideMenu();
                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoomManager.getInstance().onBoardUpdate(totals, cards);
                        }

                        return;
                    }
                case 0x34:
                    // For other table types the payload is left unread and the switch breaks.
                    if (ParkRoomManager.getInstance().tableType) {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        int seatId = packet.getReader().readInt();
                        int amount = packet.getReader().readInt();
                        String message = packet.getReader().readUTF();

                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoom room = ParkRoomManager.getInstance();

                            for (int i = 0; i < room.players.size(); ++i) {
                                ParkPlayer player = (ParkPlayer)room.players.elementAt(i);
                                // Seat -1 is never matched. When the seat is the local player's,
                                // the local money is synced to the seat's new total.
                                if (player != null && player.seatId != -1 && player.seatId == seatId) {
                                    player.setMoney(player.getMoney() + amount);
                                    if (GameMidlet.player.seatId == seatId) {
                                        GameMidlet.player.setMoney(player.getMoney());
                                    }

                                    room.addMoney(player.seatId, amount);
                                    room.addMessage(seatId, message);
                                }
                            }
                            return;
                        }

                        return;
                    }
                    break;
                case 0x3E:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        byte mode = packet.getReader().readByte();
                        int firstValue = packet.getReader().readInt();
                        int secondValue = packet.getReader().readInt();
                        int thirdValue = packet.getReader().readInt();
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
                                byte value = packet.getReader().readByte();
                                if (value == -2 || value == -1) {
                                    break;
                                }

                                picks[i][j] = value;
                            }
                        }

                        while (packet.getReader().available() > 0) {
                            byte value = packet.getReader().readByte();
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

                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoomManager.getInstance().onGameState(mode, firstValue, secondValue, cards, picks, thirdValue);
                        }

                        return;
                    }
                case 0x3F:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        byte value = packet.getReader().readByte();

                        Main.canvas.hideMenu();

                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoomManager.getInstance().setTurn(value);
                        }

                        return;
                    }
                case 0x40:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        int amount = packet.getReader().readInt();
                        // The target byte is present only when the flag is true; otherwise target
                        // stays 0.
                        boolean hasTarget = packet.getReader().readBoolean();
                        byte target = 0;
                        if (hasTarget) {
                            target = packet.getReader().readByte();
                        }


                        byte action = packet.getReader().readByte();

                        Main.canvas.hideMenu();

                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoomManager.getInstance().onMove(hasTarget, target, amount, action);
                        }

                        return;
                    }
                case 0x41:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        int amount = packet.getReader().readInt();
                        boolean firstFlag = packet.getReader().readBoolean();
                        boolean secondFlag = packet.getReader().readBoolean();
                        int[] values = new int[4];

                        for (int i = 0; i < 4; ++i) {
                            values[i] = packet.getReader().readInt();
                        }

                        int[] cards = new int[12];

                        for (int i = 0; i < 12; ++i) {
                            cards[i] = -1;
                        }

                        int count = 0;

                        // The rest of the payload is one card byte each. More than 12 bytes
                        // throws, and the catch then drops the packet.
                        while (packet.getReader().available() > 0) {
                            cards[count] = packet.getReader().readByte();
                            ++count;
                        }

                        Main.canvas.hideMenu();

                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoomManager.getInstance().onCardsDealt(firstFlag, cards, secondFlag, amount);
                        }

                        return;
                    }
                case 0x43:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        boolean hasSeat = packet.getReader().readBoolean();
                        byte seat = -1;
                        if (hasSeat) {
                            seat = packet.getReader().readByte();
                        }

                        Main.canvas.hideMenu();

                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoomManager.getInstance().onReady(hasSeat, seat);
                        }

                        return;
                    }
                case 0x44:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        byte value = packet.getReader().readByte();

                        Main.canvas.hideMenu();

                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoomManager.getInstance().onSeatLeft(value);
                        }

                        return;
                    }
                case 0x45:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        int value = packet.getReader().readInt();
                        // These four values are read only to consume them and are not passed on.
                        int[] values = new int[4];

                        for (int i = 0; i < 4; ++i) {
                            values[i] = packet.getReader().readInt();
                        }

                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoomManager.getInstance().onMatchEnd(value);
                        }

                        return;
                    }
                case 0x46:
                    {
                        byte roomId = packet.getReader().readByte();
                        byte zoneId = packet.getReader().readByte();
                        // This int is read and discarded.
                        packet.getReader().readInt();
                        if (ParkRoomManager.getInstance().zoneId == zoneId && ParkRoomManager.getInstance().roomId == roomId) {
                            ParkRoomManager.getInstance().onTableReset();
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
