package Main;

/**
 * Lazily creates one shared sender bound to the ServerConnection instance and offers three
 * builders that each open a Packet with its own fixed command byte, write the two caller bytes,
 * and hand the packet to the connection. sendPacketWithData follows the two bytes with data.length
 * written as one byte and then every data byte in order, so the receiver learns the count before
 * the payload. sendPacketWithValue writes value through writeByte as a third byte. Any exception
 * while writing is caught and ignored, and the packet is sent regardless.
 */
public final class NetworkSender {
   ServerConnection connection = ServerConnection.getInstance();
   private static NetworkSender instance;

   public static NetworkSender getInstance() {
      if(instance == null) {
         instance = new NetworkSender();
      }

      return instance;
   }

   public final void sendPacketWithData(byte roomId, byte tableId, byte[] data) {
      Packet packet = new Packet((byte)21);

      try {
         packet.getOutput().writeByte(roomId);
         packet.getOutput().writeByte(tableId);
         packet.getOutput().writeByte(data.length);

         for(int i = 0; i < data.length; ++i) {
            packet.getOutput().write(data[i]);
         }
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.close();
   }

   public final void sendPacketPair(byte roomId, byte tableId) {
      Packet packet = new Packet((byte)49);

      try {
         packet.getOutput().writeByte(roomId);
         packet.getOutput().writeByte(tableId);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.close();
   }

   public final void sendPacketWithValue(byte roomId, byte tableId, int value) {
      Packet packet = new Packet((byte)56);

      try {
         packet.getOutput().writeByte(roomId);
         packet.getOutput().writeByte(tableId);
         packet.getOutput().writeByte(value);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.close();
   }
}
