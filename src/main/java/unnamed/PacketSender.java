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
	 * Command 21 carries a room byte, a table byte, a length byte, then the raw bytes. The length
	 * is written as a single byte.
	 */
	public final void sendPacketWithData(final byte roomId, final byte tableId,
			final byte[] data) {
		final Packet packet = new Packet((byte) 21);
		try {
			packet.getOutput().writeByte(roomId);
			packet.getOutput().writeByte(tableId);

			packet.getOutput().writeByte(data.length);
			for (int i = 0; i < data.length; i++) {
				packet.getOutput().write(data[i]);
			}

		} catch (Exception e) {

		}
		// The packet is sent even if a write threw, and its buffers are released after sending.
		this.connection.send(packet);
		packet.close();
	}

	/**
	 * Command 49 carries a room byte then a table byte.
	 */
	public final void sendPacket(final byte roomId, final byte tableId) {
		final Packet packet = new Packet((byte) 49);
		try {
			packet.getOutput().writeByte(roomId);
			packet.getOutput().writeByte(tableId);
		} catch (Exception e) {

		}
		this.connection.send(packet);
		packet.close();
	}
}
