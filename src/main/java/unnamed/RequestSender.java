package unnamed;

import Main.GameMidlet;

import java.io.IOException;

/**
 * Builds and sends client requests; each method reuses one shared packet field, so calls must not
 * overlap.
 */
public final class RequestSender {

	private Connection connection;
	private Packet packet;
	private static RequestSender instance;

	public static RequestSender getInstance() {
		if (instance == null) {
			instance = new RequestSender();
		}
		return instance;
	}

	public RequestSender() {
		this.connection = Connection.getInstance();
	}

	public final void sendJoin(int type, int index) {
		System.out.println("do joins: " + type + "   " + index);
		// Sent as opcode 50: type and index each cut to one byte, then the local position as two
		// shorts; an index of -1 goes out as 0xFF.
		this.packet = new Packet((byte) 50);
		try {
			this.packet.getWriter().writeByte((byte) type);
			this.packet.getWriter().writeByte((byte) index);
			this.packet.getWriter().writeShort(GameMidlet.localPlayer.posX);
			this.packet.getWriter().writeShort(GameMidlet.localPlayer.posY);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// The packet is sent even when writing failed, so the server may get a truncated body.
		connection.send(packet);
		// The packet is released right after sending and must not be touched again until the next
		// request replaces it.
		packet.release();
	}

	public final void sendRoomAction(int type, int item, int value) {

		this.packet = new Packet((byte) 54);
		try {
			this.packet.getWriter().writeShort(type);
			this.packet.getWriter().writeShort(item);
			this.packet.getWriter().writeByte(value);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		connection.send(packet);
		packet.release();
	}

	public final void sendName(String content) {
		this.packet = new Packet((byte) 55);
		try {
			// A write failure is ignored without logging, so a failed name still sends an empty or
			// partial packet.
			this.packet.getWriter().writeUTF(content);
		} catch (IOException ex) {
		}
		connection.send(packet);
		packet.release();
	}

	public final void sendFriendRequest(int index) {

		System.out.println("do request add friend");
		this.packet = new Packet((byte) -21);
		try {
			this.packet.getWriter().writeInt(index);

		} catch (Exception ex) {
		}

		connection.send(packet);
		packet.release();
	}

	public final void sendFriendReply(int index, boolean add) {
		System.out.println("on add Friend: " + add);
		this.packet = new Packet((byte) -19);
		try {
			this.packet.getWriter().writeInt(index);
			this.packet.getWriter().writeBoolean(add);

		} catch (Exception ex) {
		}

		connection.send(packet);
		packet.release();

	}

	public final void sendSeatRequest(int id, int seat) {
		this.packet = new Packet((byte) 58);
		try {
			this.packet.getWriter().writeInt(id);
			this.packet.getWriter().writeShort(seat);
		} catch (Exception ex) {
		}

		connection.send(packet);
		packet.release();
	}

	public final void sendSeatLeave(int id, int seat) {

		this.packet = new Packet((byte) 59);

		try {
			this.packet.getWriter().writeInt(id);
			this.packet.getWriter().writeShort(seat);
		} catch (Exception ex) {
		}

		connection.send(packet);
		packet.release();
	}

	public final void sendCancelRequest(int id) {
		this.packet = new Packet((byte) -22);
		try {
			this.packet.getWriter().writeInt(id);
		} catch (Exception ex) {
		}

		connection.send(packet);
		packet.release();
	}

	public final void sendParkListRequest(byte parkType) {
		System.out.println("request park list");

		this.packet = new Packet((byte) 60);
		try {
			this.packet.getWriter().writeByte(parkType);
		} catch (Exception ex) {
		}
		connection.send(packet);
		packet.release();
	}

	// mua vat pham
	public final void sendBuyItem(short itemId) {
		System.out.println("do buy item");
		this.packet = new Packet((byte) -38);
		try {
			this.packet.getWriter().writeShort(itemId);
		} catch (Exception e) {
			System.out.println("error in function dobuyItem");
			e.printStackTrace();
		}
		connection.send(packet);

		packet.release();
	}

}
