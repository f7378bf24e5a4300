package Main;

/**
 * Builds item-related packets and sends them through the shared server connection, one method per
 * command code. Each method opens a Packet with its command byte, writes its fields in a fixed
 * order, sends it and closes it. The instance is created on the first getInstance call and keeps
 * the connection it obtained when constructed.
 */
public final class ItemPacketSender {
    
    private ServerConnection eventBus;
    private static ItemPacketSender instance;

    public ItemPacketSender() {this.eventBus = ServerConnection.getInstance();}
    public static ItemPacketSender getInstance() {if (instance == null) instance = new ItemPacketSender();
        return instance;
    }

    
    /**
     * Command 21: four raw bytes, sent in argument order.
     */
    public final void sendFourBytes(byte a, byte b, byte c, byte d) {
        Packet packet = new Packet((byte) 21);
        try {
            packet.getOutput().writeByte(a);
            packet.getOutput().writeByte(b);
            packet.getOutput().writeByte(c);
            packet.getOutput().writeByte(d);
        } catch (Exception e) {}
        eventBus.send(packet);
        packet.close();
    }

    
    /**
     * Command 27: two raw bytes.
     */
    public final void sendTwoBytes(byte a, byte b) {
        Packet packet = new Packet((byte) 27);
        try {
            packet.getOutput().writeByte(a);
            packet.getOutput().writeByte(b);
        } catch (Exception e) {
        }
        eventBus.send(packet);
        packet.close();
    }

    
    /**
     * Command 24 with the flag fixed to true, which gives the same packet as sendByteFlag(slot,
     * index, true).
     */
    public final void sendFlagged(byte slot, byte index) {
        Packet packet = new Packet((byte) 24);
        try {
            packet.getOutput().writeByte(slot);
            packet.getOutput().writeByte(index);
            packet.getOutput().writeBoolean(true);
        } catch (Exception e) {}
        eventBus.send(packet);
        packet.close();
    }

    
    public final void sendEightValues(byte slot,   byte  index,
                                            int     height, int  width,
                                            int     offsetX, int offsetY,
                                       int above, int opacity) {
        // Command 22. The fields go out as slot, index, above, opacity, height, width, offsetX,
        // offsetY, which is not the parameter order, so the receiver depends on this write order.
        Packet packet = new Packet((byte) 22);
        try {
            packet.getOutput().writeByte(slot);
            packet.getOutput().writeByte(index);
            packet.getOutput().writeByte(above);
            packet.getOutput().writeByte(opacity);
            packet.getOutput().writeByte(height);
            packet.getOutput().writeByte(width);
            packet.getOutput().writeByte(offsetX);
            packet.getOutput().writeByte(offsetY);
        } catch (Exception e) {}
        eventBus.send(packet);
        packet.close();
    }

    /**
     * Command 24: two bytes followed by a boolean flag.
     */
    public final void sendByteFlag(byte slot, byte indx, boolean flag) {
        Packet packet = new Packet((byte)24);

        try {
            packet.getOutput().writeByte(slot);
            packet.getOutput().writeByte(indx);
            packet.getOutput().writeBoolean(flag);
        } catch (Exception e) {}

        this.eventBus.send(packet);
        packet.close();
    }
}
