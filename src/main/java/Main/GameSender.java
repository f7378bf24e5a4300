package Main;

/**
 * Singleton that turns game actions into outgoing packets. Each method builds a Packet with a
 * one-byte command code, writes its fields as bytes or a boolean, passes it to the shared
 * ServerConnection and then closes it. Write errors are caught, so the packet is still sent with
 * whatever was written; only sendMove prints the trace. sendSelect and sendSelectFlag both use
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

    public final void sendMove(byte x1, byte y1, byte x2, byte y2) {
        System.out.println("MOVE");
        Packet packet = new Packet((byte) 21);

        try {
            packet.getOutput().writeByte(x1);
            packet.getOutput().writeByte(y1);
            packet.getOutput().writeByte(x2);
            packet.getOutput().writeByte(y2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.connection.send(packet);
        // Close comes after send; the other order would close the packet before it goes out.
        packet.close();
    }

    /**
     * Gửi hành động kèm một byte dữ liệu.
     */
    public final void sendAction(byte action, byte data) {
        Packet packet = new Packet((byte) 27);

        try {
            packet.getOutput().writeByte(action);
            packet.getOutput().writeByte(data);
        } catch (Exception e) {
        }

        this.connection.send(packet);
        packet.close();
    }

    /**
     * Gửi lựa chọn ô (x, y) kèm cờ true.
     */
    public final void sendSelect(byte x, byte y) {
        Packet packet = new Packet((byte) 24);
        try {
            packet.getOutput().writeByte(x); // Gửi byte
            packet.getOutput().writeByte(y); // Gửi byte
            // Produces the same bytes as sendSelectFlag(x, y, true).
            packet.getOutput().writeBoolean(true);
        } catch (Exception e) {
        }
        this.connection.send(packet);
        packet.close();
    }

    public final void sendMoveAndWin(byte fx1, byte fy1, int fx2, int fy2, int tx1, int ty1, int tx2, int ty2) {
        System.out.println("MOVE AND WIN");
        Packet packet = new Packet((byte) 22);

        try {
            // Wire order is fx1, fy1, tx2, ty2, then four constant bytes.
            packet.getOutput().writeByte(fx1);
            packet.getOutput().writeByte(fy1);
            packet.getOutput().writeByte(tx2); // Gửi X của 'to'
            packet.getOutput().writeByte(ty2); // Gửi Y của 'to'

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
     * Gửi lựa chọn ô (x, y) kèm cờ phụ.
     */
    public final void sendSelectFlag(byte x, byte y, boolean flag) {
        Packet packet = new Packet((byte) 24); 
        try {
            packet.getOutput().writeByte(x);
            packet.getOutput().writeByte(y);
            
            // Gửi cờ boolean (true/false)
            packet.getOutput().writeBoolean(flag);
        } catch (Exception e) {
        }
        this.connection.send(packet);
        packet.close();
    }
}
