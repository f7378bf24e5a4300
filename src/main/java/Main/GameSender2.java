package Main;

/**
 * Builds and sends small server messages from a lazily created singleton. Each method makes a
 * Packet with its own opcode and writes the fields with writeByte, so ints keep only their low 8
 * bits. Write exceptions are swallowed and whatever was written is still sent, and all methods
 * then close the packet. sendByteArray drops -1 entries, and sendByteArrayInt writes at most five
 * values, stopping at the first -1. sendSeatAssignments reads exactly ten entries and writes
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

    public final void sendByteByteInt(byte first, byte second, int value) {
        Packet message = new Packet((byte) 56);
        try {
            message.getOutput().writeByte(first);
            message.getOutput().writeByte(second);
            message.getOutput().writeByte(value);
        } catch (Exception ignored) {
        }
        this.connection.send(message);
        message.close();
    }

    public final void sendByteByteByte(byte first, byte second, byte third) {
        this.packet = new Packet((byte) 21);
        try {
            this.packet.getOutput().writeByte((int) first);
            this.packet.getOutput().writeByte((int) second);
            this.packet.getOutput().writeByte((int) third);
        } catch (Exception ignored) {
        }
        this.connection.send(this.packet);
        this.packet.close();
    }

    public final void sendByteByte(byte first, byte second) {
        this.packet = new Packet((byte) 63);
        try {
            this.packet.getOutput().writeByte(first);
            this.packet.getOutput().writeByte(second);
        } catch (Exception ignored) {
        }
        this.connection.send(this.packet);
        this.packet.close();
    }

    public final void sendByteArrayByte(byte first, byte second, int[] values, byte last) {
        this.packet = new Packet((byte) 64);
        try {
            this.packet.getOutput().writeByte(first);
            this.packet.getOutput().writeByte(second);
            for (int i = 0; i < values.length; ++i) {
                this.packet.getOutput().writeByte(values[i]);
            }
            this.packet.getOutput().writeByte(last);
        } catch (Exception ignored) {
        }
        this.connection.send(this.packet);
        this.packet.close();
    }

    public final void sendSeatAssignments(int first, int second, SlotEntry[] entries) {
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

    public final void sendByteArray(byte first, byte second, int[] values) {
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

    public final void sendByteArrayInt(byte first, byte second, int[] values, int third) {
        this.packet = new Packet((byte) 68);
        try {
            this.packet.getOutput().writeByte(first);
            this.packet.getOutput().writeByte(second);
            this.packet.getOutput().writeByte(third);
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
