package Main;

/*
 * The one link to the game server. connect starts a ConnectTask, which opens the socket, starts the
 * sender thread (PacketQueueRunner) and the PacketReader, and sends the key request -27. send only
 * queues a packet: the sender writes the queue once the server's -27 reply has set the key. A frame
 * is command byte, two-byte length and body; after the key exchange every byte of it is XORed with
 * the key, keeping separate key positions for reading and for writing.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class ServerConnection {
	private static ServerConnection instance;
	boolean connecting;
	public boolean connected;
	public boolean encrypted;
	byte[] key;
	DataInputStream input;
	Thread readerThread;
	MessageDispatcher listener;
	public int receivedBytes;
	public int sentBytes;
	private SocketConnection socket;
	private DataOutputStream output;
	private PacketQueueRunner sender = new PacketQueueRunner(this);
	private int readIndex;
	private int writeIndex;

	public static ServerConnection getInstance() {
		if (instance == null) {
			instance = new ServerConnection();
		}
		return instance;
	}

	final void setListener(MessageDispatcher listener) {
		this.listener = listener;
	}

	final boolean isConnected() {
		return this.connected;
	}

	// An open link is kept, so a second login attempt goes over it. A new link gets a fresh queue:
	// packets left from a lost link are dropped.
	public final void connect(String host, int port) {
		if (this.connected) {
			return;
		}
		this.sender = new PacketQueueRunner(this);
		new Thread(new ConnectTask(this, host, port)).start();
	}

	public final void send(Packet packet) {
		this.sender.enqueue(packet);
	}

	// A link closed this way is not reported as lost: the reader sees connected false.
	final void close() {
		resetConnection(this);
	}

	static void resetConnection(ServerConnection connection) {
		connection.connected = false;
		connection.connecting = false;
		connection.encrypted = false;
		connection.key = null;
		connection.readIndex = 0;
		connection.writeIndex = 0;
		try {
			if (connection.input != null) {
				connection.input.close();
			}
			if (connection.output != null) {
				connection.output.close();
			}
			if (connection.socket != null) {
				connection.socket.close();
			}
		} catch (IOException e) {}
		connection.input = null;
		connection.output = null;
		connection.socket = null;
	}

	static void setSocket(ServerConnection connection, SocketConnection socket) {
		connection.socket = socket;
	}

	static SocketConnection getSocket(ServerConnection connection) {
		return connection.socket;
	}

	static void setOutput(ServerConnection connection, DataOutputStream output) {
		connection.output = output;
	}

	static PacketQueueRunner getSender(ServerConnection connection) {
		return connection.sender;
	}

	// The mirror of PacketReader: command, length high and low byte, body, all XORed once the key
	// is set. The traffic count adds 5 per frame, as the reader does.
	public static void sendPacket(ServerConnection connection, Packet packet) throws IOException {
		byte[] data = packet.getData();
		byte[] frame = new byte[data.length + 3];
		frame[0] = packet.command;
		frame[1] = (byte) (data.length >> 8);
		frame[2] = (byte) data.length;
		System.arraycopy(data, 0, frame, 3, data.length);
		if (connection.encrypted) {
			for (int i = 0; i < frame.length; i++) {
				frame[i] = (byte) (frame[i] ^ connection.key[connection.writeIndex]);
				connection.writeIndex = (connection.writeIndex + 1) % connection.key.length;
			}
		}
		connection.output.write(frame);
		connection.output.flush();
		connection.sentBytes += data.length + 5;
	}

	// Undoes the XOR of one received byte, in stream order.
	static byte decryptByte(ServerConnection connection, byte b) {
		byte result = (byte) (b ^ connection.key[connection.readIndex]);
		connection.readIndex = (connection.readIndex + 1) % connection.key.length;
		return result;
	}
}
