/*
 * Builds and sends client requests. Each method creates a new Packet with its command byte, writes
 * its arguments in a fixed order, passes the packet to the server connection and then closes it.
 * The packet field holds only the most recent request, and every call replaces it before writing.
 * Write errors are caught and either printed or ignored, and the packet is sent anyway with
 * whatever was written.
 */
package unnamed;

import Main.GameMidlet;
import Main.Packet;
import Main.ServerConnection;

import java.io.IOException;

public final class RequestSender {

	private ServerConnection connection;
	private Packet packet;
	private static RequestSender instance;

	/**
	 * Creates the shared sender on the first call; because the constructor is public, other
	 * instances can still be made.
	 */
	public static RequestSender getInstance() {
		if (instance == null) {
			instance = new RequestSender();
		}
		return instance;
	}

	public RequestSender() {
		// The connection is fetched once here and reused for every send from this instance.
		this.connection = ServerConnection.getInstance();
	}

	public final void sendJoin(int type, int index) {
		System.out.println("do joins: " + type + "   " + index);
		this.packet = new Packet((byte) 50);
		try {
			// The casts keep only the low 8 bits, so an index of -1 goes out as the byte 0xFF and
			// a type of 300 goes out as 44.
			this.packet.getOutput().writeByte((byte) type);
			this.packet.getOutput().writeByte((byte) index);
			// GameMidlet.myPlayer must be set; a null player throws a NullPointerException, which
			// the IOException handler does not catch.
			this.packet.getOutput().writeShort(GameMidlet.myPlayer.posX);
			this.packet.getOutput().writeShort(GameMidlet.myPlayer.posY);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		connection.send(packet);
		packet.close();
	}

	public final void sendMove(int x, int y, int facing) {

		this.packet = new Packet((byte) 54);
		try {
			this.packet.getOutput().writeShort(x);
			this.packet.getOutput().writeShort(y);
			this.packet.getOutput().writeByte(facing);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		connection.send(packet);
		packet.close();
	}

	public final void sendChat(String text) {
		this.packet = new Packet((byte) 55);
		try {
			this.packet.getOutput().writeUTF(text);
		} catch (IOException ex) {
		}
		// A failed write is ignored without any message, and the packet is still sent, possibly
		// without the text.
		connection.send(packet);
		packet.close();
	}

	public final void sendFriendRequest(int playerId) {

		System.out.println("do request add friend");
		this.packet = new Packet((byte) -21);
		try {
			this.packet.getOutput().writeInt(playerId);

		} catch (Exception ex) {
		}

		connection.send(packet);
		packet.close();
	}

	public final void sendFriendReply(int playerId, boolean add) {
		System.out.println("on add Friend: " + add);
		this.packet = new Packet((byte) -19);
		try {
			this.packet.getOutput().writeInt(playerId);
			this.packet.getOutput().writeBoolean(add);

		} catch (Exception ex) {
		}

		connection.send(packet);
		packet.close();

	}

	public final void sendGift(int playerId, int itemId) {
		this.packet = new Packet((byte) 58);
		try {
			this.packet.getOutput().writeInt(playerId);
			this.packet.getOutput().writeShort(itemId);
		} catch (Exception ex) {
		}

		connection.send(packet);
		packet.close();
	}

	public final void sendAction(int playerId, int action) {

		this.packet = new Packet((byte) 59);

		try {
			this.packet.getOutput().writeInt(playerId);
			this.packet.getOutput().writeShort(action);
		} catch (Exception ex) {
		}

		connection.send(packet);
		packet.close();
	}

	public final void sendUnfriend(int playerId) {
		this.packet = new Packet((byte) -22);
		try {
			this.packet.getOutput().writeInt(playerId);
		} catch (Exception ex) {
		}

		connection.send(packet);
		packet.close();
	}

	public final void sendParkListRequest(byte parkType) {
		System.out.println("request park list");

		this.packet = new Packet((byte) 60);
		try {
			this.packet.getOutput().writeByte(parkType);
		} catch (Exception ex) {
		}
		connection.send(packet);
		packet.close();
	}

	// mua vat pham
	public final void sendBuyItem(short itemId) {
		System.out.println("do buy item");
		this.packet = new Packet((byte) -38);
		try {
			this.packet.getOutput().writeShort(itemId);
		} catch (Exception e) {
			System.out.println("error in function dobuyItem");
			e.printStackTrace();
		}
		connection.send(packet);

		packet.close();
	}

}
