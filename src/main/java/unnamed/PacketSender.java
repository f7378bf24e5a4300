package unnamed;

import Main.Packet;
import Main.ServerConnection;

public final class PacketSender {

	ServerConnection connection = ServerConnection.getInstance();
	private static PacketSender instance;

	public static PacketSender getInstance() {
		if (instance == null) {
			instance = new PacketSender();
		}
		return instance;
	}

	/**
	 * Command 21 carries a type byte, an item byte, a length byte, then the raw bytes. The length
	 * is written as a single byte.
	 */
	public final void sendPacketWithData(final byte idtype, final byte iditem,
			final byte[] realarray) {
		final Packet packet = new Packet((byte) 21);
		try {
			packet.getOutput().writeByte(idtype);
			packet.getOutput().writeByte(iditem);

			packet.getOutput().writeByte(realarray.length);
			for (int i = 0; i < realarray.length; i++) {
				packet.getOutput().write(realarray[i]);
			}

		} catch (Exception e) {

		}
		// The packet is sent even if a write threw, and its buffers are released after sending.
		this.connection.send(packet);
		packet.close();
	}

	/**
	 * Command 49 carries a type byte then an index byte.
	 */
	public final void sendPacket(final byte type, final byte index) {
		final Packet packet = new Packet((byte) 49);
		try {
			packet.getOutput().writeByte(type);
			packet.getOutput().writeByte(index);
		} catch (Exception e) {

		}
		this.connection.send(packet);
		packet.close();
	}
}
