package Main;

/*
 * Opens a socket to host:port on a background thread and stores the streams on the owning
 * ServerConnection. It then starts a sender thread and a PacketReader worker before sending
 * packet -27. On failure, the connection is closed and an error dialog is shown only if a listener
 * is set.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import unnamed.ServerHelper;

final class ConnectTask implements Runnable {

	private final String host;
	private final int port;
	private ServerConnection owner;

	ConnectTask(ServerConnection connection, String host, int port) {
		owner = connection;
		this.host = host;
		this.port = port;
	}

	public final void run() {
		owner.connecting = true;
		// Minimum priority keeps the blocking connect from competing with the UI thread.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		owner.connected = true;
		try {
			ServerConnection.setSocket(owner, (SocketConnection) Connector.open("socket://" + host + ":" + port));
			ServerConnection.setOutput(owner, ServerConnection.getSocket(owner).openDataOutputStream());
			owner.input = ServerConnection.getSocket(owner).openDataInputStream();
			// Readers start before the first packet is sent so its reply can be received.
			new Thread(ServerConnection.getSender(owner)).start();
			owner.readerThread = new Thread(new PacketReader(owner));
			owner.readerThread.start();
			ServerConnection.sendPacket(owner, new Packet((byte) -27));
		} catch (Exception e) {
			e.printStackTrace();
			owner.close();
			// With no listener, the failure is not shown.
			if (owner.listener != null) {
				ServerHelper.onConnectFailed();
			}
		}
	}

}
