package Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A second player for the tests: a plain socket speaking the client's framing (key exchange, then
 * XORed frames of command, length and body) to the stand-in server.
 */
final class Peer
{
	interface Body
	{
		void write(DataOutputStream out) throws IOException;
	}

	/** The account id the server gave at login. */
	final int id;
	private final Socket socket;
	private final DataInputStream in;
	private final OutputStream out;
	private byte[] key;
	private int readPos, writePos;

	/** Connects, exchanges the key and logs in to an account the stand-in was started with. */
	Peer(int port, String user, String password) throws IOException
	{
		socket = new Socket("127.0.0.1", port);
		socket.setSoTimeout(5000);
		in = new DataInputStream(socket.getInputStream());
		out = socket.getOutputStream();
		send(-27, o -> {});
		DataInputStream reply = read(-27);
		byte[] sent = new byte[reply.readByte()];
		reply.readFully(sent);
		for (int i = 0; i < sent.length - 1; i++)
			sent[i + 1] ^= sent[i];
		key = sent;
		send(-2, o -> {
			o.writeUTF(user);
			o.writeUTF(password);
			o.writeUTF("test");
		});
		DataInputStream login = read(-2);
		if (!login.readBoolean())
			throw new IOException("login of " + user + " refused");
		id = login.readInt();
	}

	private byte crypt(int b, boolean writing)
	{
		if (key == null)
			return (byte) b;
		int pos = writing ? writePos++ : readPos++;
		return (byte) (b ^ key[pos % key.length]);
	}

	void send(int cmd, Body body) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		body.write(new DataOutputStream(bytes));
		byte[] data = bytes.toByteArray();
		byte[] frame = new byte[data.length + 3];
		frame[0] = crypt(cmd, true);
		frame[1] = crypt(data.length >> 8, true);
		frame[2] = crypt(data.length, true);
		for (int i = 0; i < data.length; i++)
			frame[i + 3] = crypt(data[i], true);
		out.write(frame);
		out.flush();
	}

	/** Reads frames, skipping others, until one of this command comes; its body is returned. */
	DataInputStream read(int cmd) throws IOException
	{
		while (true) {
			byte command = crypt(in.readByte(), false);
			int length = (crypt(in.readByte(), false) & 0xFF) << 8 | (crypt(in.readByte(), false) & 0xFF);
			byte[] data = new byte[length];
			in.readFully(data);
			for (int i = 0; i < length; i++)
				data[i] = crypt(data[i], false);
			if (command == (byte) cmd)
				return new DataInputStream(new ByteArrayInputStream(data));
		}
	}

	void close() throws IOException
	{
		socket.close();
	}

	/** A player who logs in, switches to the casino (-1 3) and picks the game (61). */
	static Peer atCasino(int port, String user, int game) throws IOException
	{
		Peer peer = new Peer(port, user, "mk");
		peer.send(-1, o -> o.writeByte(3));
		peer.send(61, o -> o.writeByte(game));
		peer.read(61);
		return peer;
	}
}
