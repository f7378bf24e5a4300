package Main;

/**
 * Singleton that turns game actions into outgoing packets. Each method builds a Packet with a
 * one-byte command code, writes its fields as bytes or a boolean, passes it to the shared
 * ServerConnection and then closes it. Write errors are caught, so the packet is still sent with
 * whatever was written; only sendMove prints the trace. sendDrawOffer and sendDrawAnswer both use
 * command 24 and differ only in whether the final flag is fixed or chosen.
 */
public final class GameSender {
    /**
     * Fetched once when the singleton is built and reused for every send.
     */
    private ServerConnection connection = ServerConnection.getInstance();
    private static GameSender instance;

    /**
     * Created on the first call; later calls return the same sender.
     */
    public static GameSender getInstance() {
        if (instance == null) {
            instance = new GameSender();
        }
        return instance;
    }

    public final void sendMove(byte roomId, byte tableId, byte x, byte y) {
        System.out.println("MOVE");
        Packet packet = new Packet((byte) 21);

        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeByte(x);
            packet.getOutput().writeByte(y);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.connection.send(packet);
        // Close comes after send; the other order would close the packet before it goes out.
        packet.close();
    }

    /**
     * Gửi xin thua cho phòng và bàn.
     */
    public final void sendSurrender(byte roomId, byte tableId) {
        Packet packet = new Packet((byte) 27);

        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
        } catch (Exception e) {
        }

        this.connection.send(packet);
        packet.close();
    }

    /**
     * Gửi xin hòa (cờ true).
     */
    public final void sendDrawOffer(byte roomId, byte tableId) {
        Packet packet = new Packet((byte) 24);
        try {
            packet.getOutput().writeByte(roomId); // Gửi byte
            packet.getOutput().writeByte(tableId); // Gửi byte
            // Produces the same bytes as sendDrawAnswer(roomId, tableId, true).
            packet.getOutput().writeBoolean(true);
        } catch (Exception e) {
        }
        this.connection.send(packet);
        packet.close();
    }

    public final void sendMoveAndWin(byte roomId, byte tableId, int fx2, int fy2, int tx1, int ty1, int x, int y) {
        System.out.println("MOVE AND WIN");
        Packet packet = new Packet((byte) 22);

        try {
            // Wire order is roomId, tableId, x, y, then four constant bytes.
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeByte(x); // Gửi X của 'to'
            packet.getOutput().writeByte(y); // Gửi Y của 'to'

            // Bốn byte cố định
            packet.getOutput().writeByte(6);
            packet.getOutput().writeByte(10);
            packet.getOutput().writeByte(1);
            packet.getOutput().writeByte(0);
        } catch (Exception e) {
        }

        this.connection.send(packet);
        packet.close();
    }

    /**
     * Trả lời xin hòa: cờ accept là đồng ý hay không.
     */
    public final void sendDrawAnswer(byte roomId, byte tableId, boolean accept) {
        Packet packet = new Packet((byte) 24); 
        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            
            // Gửi cờ boolean (true/false)
            packet.getOutput().writeBoolean(accept);
        } catch (Exception e) {
        }
        this.connection.send(packet);
        packet.close();
    }
}
