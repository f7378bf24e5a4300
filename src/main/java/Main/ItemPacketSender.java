package Main;

/**
 * Builds the Gomoku packets and sends them through the shared server connection, one method per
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
    public final void sendMove(byte roomId, byte tableId, byte x, byte y) {
        Packet packet = new Packet((byte) 21);
        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeByte(x);
            packet.getOutput().writeByte(y);
        } catch (Exception e) {}
        eventBus.send(packet);
        packet.close();
    }

    
    /**
     * Command 27: two raw bytes.
     */
    public final void sendSurrender(byte roomId, byte tableId) {
        Packet packet = new Packet((byte) 27);
        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
        } catch (Exception e) {
        }
        eventBus.send(packet);
        packet.close();
    }

    
    /**
     * Command 24 with the flag fixed to true, which gives the same packet as sendDrawAnswer(slot,
     * index, true).
     */
    public final void sendAcceptDraw(byte slot, byte index) {
        Packet packet = new Packet((byte) 24);
        try {
            packet.getOutput().writeByte(slot);
            packet.getOutput().writeByte(index);
            packet.getOutput().writeBoolean(true);
        } catch (Exception e) {}
        eventBus.send(packet);
        packet.close();
    }

    
    public final void sendWin(byte roomId,   byte  tableId,
                                            int     winStartX, int  winStartY,
                                            int     winDirX, int winDirY,
                                       int cursorX, int cursorY) {
        // Command 22. The fields go out as roomId, tableId, cursorX, cursorY, winStartX, winStartY,
        // winDirX, winDirY, which is not the parameter order, so the receiver depends on this write
        // order.
        Packet packet = new Packet((byte) 22);
        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeByte(cursorX);
            packet.getOutput().writeByte(cursorY);
            packet.getOutput().writeByte(winStartX);
            packet.getOutput().writeByte(winStartY);
            packet.getOutput().writeByte(winDirX);
            packet.getOutput().writeByte(winDirY);
        } catch (Exception e) {}
        eventBus.send(packet);
        packet.close();
    }

    /**
     * Command 24: two bytes followed by a boolean flag.
     */
    public final void sendDrawAnswer(byte slot, byte index, boolean flag) {
        Packet packet = new Packet((byte)24);

        try {
            packet.getOutput().writeByte(slot);
            packet.getOutput().writeByte(index);
            packet.getOutput().writeBoolean(flag);
        } catch (Exception e) {}

        this.eventBus.send(packet);
        packet.close();
    }
}
