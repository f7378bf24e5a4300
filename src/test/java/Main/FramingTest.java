package Main;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/** The wire format: the key exchange, then an XOR-encrypted frame written and read back. */
public class FramingTest
{
	@Test
	public void keyedFrameWrittenBySendPacketIsReadBackByPacketReader() throws Exception
	{
		// The server's -27 reply carries the key bytes 5, 9, 200; the client chains them.
		byte[] sent = {5, 9, (byte) 200};
		byte[] chained = {5, 5 ^ 9, (byte) (5 ^ 9 ^ 200)};

		ServerConnection writer = new ServerConnection();
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		ServerConnection.setOutput(writer, new DataOutputStream(wire));
		writer.key = chained;
		writer.encrypted = true;
		Packet chat = new Packet((byte) 55);
		chat.getOutput().writeUTF("xin chào");
		chat.getOutput().writeInt(300);
		ServerConnection.sendPacket(writer, chat);
		ServerConnection.sendPacket(writer, chat);
		byte[] frames = wire.toByteArray();
		// Encrypted: neither the command nor the length travels in clear.
		assertFalse(frames[0] == 55 && frames[1] == 0);

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(new byte[] {-27, 0, 4, 3, 5, 9, (byte) 200});
		stream.write(frames);
		final ServerConnection reader = new ServerConnection();
		reader.input = new DataInputStream(new ByteArrayInputStream(stream.toByteArray()));
		java.util.Vector received = dispatched(reader, 2);

		assertArrayEquals(chained, reader.key);
		assertEquals(2, received.size());
		for (int i = 0; i < 2; i++) {
			Packet packet = (Packet) received.elementAt(i);
			assertEquals(55, packet.command);
			assertEquals("xin chào", packet.getInput().readUTF());
			assertEquals(300, packet.getInput().readInt());
		}
	}

	@Test
	public void aBodyCutOffByTheEndOfTheStreamIsNotDispatched() throws Exception
	{
		// Command 55 announces 10 body bytes; the peer closes after 3.
		final ServerConnection reader = new ServerConnection();
		reader.input = new DataInputStream(new ByteArrayInputStream(new byte[] {55, 0, 10, 1, 2, 3}) {
			public synchronized int read(byte[] b, int off, int len)
			{
				int n = super.read(b, off, len);
				if (n == -1)
					reader.connected = false;
				return n;
			}
		});
		java.util.Vector received = dispatched(reader, -1);

		assertEquals(0, received.size());
	}

	@Test
	public void aConnectThatFailsWithoutAListenerLeavesTheLinkClosed() throws Exception
	{
		java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
		int port = closed.getLocalPort();
		closed.close();
		final ServerConnection connection = new ServerConnection();
		connection.connect("127.0.0.1", port);
		// Closed, the link can be opened again by the next connect.
		assertTrue(Emulator.waitFor(() -> !connection.isConnected()));
	}

	/** Runs the reader on its input and returns the packets it dispatched; the link ends after the last-th one. */
	private static java.util.Vector dispatched(final ServerConnection reader, final int last)
	{
		reader.connected = true;
		reader.listener = MessageDispatcher.getInstance();
		final java.util.Vector received = new java.util.Vector();
		MessageDispatcher.getInstance().fallbackHandler = new PacketHandler4() {
			public void handlePacket(Packet packet)
			{
				received.addElement(packet);
				if (received.size() == last)
					reader.connected = false;
			}
		};
		new PacketReader(reader).run();
		return received;
	}
}
