package Main;

/**
 * Builds and sends small server messages from a lazily created singleton. Each method makes a
 * Packet with its own opcode and writes the fields with writeByte, so ints keep only their low 8
 * bits. Write exceptions are swallowed and whatever was written is still sent, and all methods
 * then close the packet. sendCards drops -1 entries, and sendCardsToSeat writes at most five
 * values, stopping at the first -1. sendLayDown reads exactly ten entries and writes
 * values by group with -1 after each run. For example, groups 1, 1, 0, 2 followed by zeros give v0
 * v1 -1 v3 -1.
 */
public final class GameSender2 {
    private ServerConnection connection;
    private Packet packet;
    private static GameSender2 instance;

    public GameSender2() {
        this.connection = ServerConnection.getInstance();
    }

    public static GameSender2 getInstance() {
        if (instance == null) {
            instance = new GameSender2();
        }
        return instance;
    }

    public final void sendPlayerCount(byte roomId, byte tableId, int count) {
        Packet message = new Packet((byte) 56);
        try {
            message.getOutput().writeByte(roomId);
            message.getOutput().writeByte(tableId);
            message.getOutput().writeByte(count);
        } catch (Exception ignored) {
        }
        this.connection.send(message);
        message.close();
    }

    public final void sendDiscard(byte roomId, byte tableId, byte card) {
        this.packet = new Packet((byte) 21);
        try {
            this.packet.getOutput().writeByte(roomId);
            this.packet.getOutput().writeByte(tableId);
            this.packet.getOutput().writeByte(card);
        } catch (Exception ignored) {
        }
        this.connection.send(this.packet);
        this.packet.close();
    }

    public final void sendDraw(byte roomId, byte tableId) {
        this.packet = new Packet((byte) 63);
        try {
            this.packet.getOutput().writeByte(roomId);
            this.packet.getOutput().writeByte(tableId);
        } catch (Exception ignored) {
        }
        this.connection.send(this.packet);
        this.packet.close();
    }

    public final void sendTake(byte roomId, byte tableId, int[] values, byte card) {
        this.packet = new Packet((byte) 64);
        try {
            this.packet.getOutput().writeByte(roomId);
            this.packet.getOutput().writeByte(tableId);
            for (int i = 0; i < values.length; ++i) {
                this.packet.getOutput().writeByte(values[i]);
            }
            this.packet.getOutput().writeByte(card);
        } catch (Exception ignored) {
        }
        this.connection.send(this.packet);
        this.packet.close();
    }

    public final void sendLayDown(int first, int second, SlotEntry[] entries) {
        this.packet = new Packet((byte) 65);
        try {
            this.packet.getOutput().writeByte(first);
            this.packet.getOutput().writeByte(second);
            // second now tracks the group of the previous entry; -1 is written between groups
            second = -1;
            for (int i = 0; i < 10; ++i) {
                if (entries[i].groupId != 0) {
                    if (entries[i].groupId != second && second != -1) {
                        this.packet.getOutput().writeByte(-1);
                    }
                    this.packet.getOutput().writeByte(entries[i].value);
                    second = entries[i].groupId;
                    continue;
                }
                if (second == -1) continue;
                this.packet.getOutput().writeByte(-1);
                second = -1;
            }
        } catch (Exception ignored) {
        }
        this.connection.send(this.packet);
        this.packet.close();
    }

    public final void sendCards(byte first, byte second, int[] values) {
        this.packet = new Packet((byte) 67);
        try {
            this.packet.getOutput().writeByte(first);
            this.packet.getOutput().writeByte(second);
            for (second = 0; second < values.length; ++second) {
                if (values[second] == -1) continue;
                this.packet.getOutput().writeByte(values[second]);
            }
        } catch (Exception ignored) {
        }
        this.connection.send(this.packet);
        this.packet.close();
    }

    public final void sendCardsToSeat(byte first, byte second, int[] values, int seat) {
        this.packet = new Packet((byte) 68);
        try {
            this.packet.getOutput().writeByte(first);
            this.packet.getOutput().writeByte(second);
            this.packet.getOutput().writeByte(seat);
            first = 0;
            while (first < 5 && values[first] != -1) {
                this.packet.getOutput().writeByte(values[first]);
                ++first;
            }
        } catch (Exception ignored) {
        }
        this.connection.send(this.packet);
        this.packet.close();
    }
}
