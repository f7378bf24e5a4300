/*
 * Connects a NetworkConnection to a socket URL built from host and port. It starts a keep-alive
 * thread, opens the socket and data streams, starts two reader threads and sends an initial packet
 * -27. The connecting flag is cleared only on success. On failure it waits 500 ms and, unless a
 * close was requested, closes the connection and reports through ServerHelper when a listener is
 * set.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

/**
 * Background task that opens the socket connection and starts the I/O threads.
 */
final class SocketConnectTask implements Runnable {
    private final String host;
    private final int port;
    final NetworkConnection connection;

    SocketConnectTask(NetworkConnection connection, String host, int port) {
        this.connection = connection;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        // Clears the shared static closing flag, so only a close requested during this attempt
        // suppresses the failure report.
        NetworkConnection.closing = false;
        System.out.println(new StringBuffer("Connect: ").append(this.host).append(":").append(this.port).toString());
        // The keep-alive thread starts before the socket exists.
        new Thread(new KeepAliveTask(this)).start();
        connection.connecting = true;
        // Priority 1 is Thread.MIN_PRIORITY, so the blocking connect runs below other threads.
        Thread.currentThread().setPriority(1);
        connection.open = true;
        try {
            String fullUrl = "socket://" + this.host + ":" + this.port;
            NetworkConnection.setSocket(connection, (SocketConnection) Connector.open(fullUrl));
            // Both streams are opened before the reader threads start and before the first packet
            // is sent.
            NetworkConnection.setOutput(connection, ((OutputConnection) NetworkConnection.getSocket(connection)).openDataOutputStream());
            connection.input = ((InputConnection) NetworkConnection.getSocket(connection)).openDataInputStream();
            new Thread(NetworkConnection.createReader(connection)).start();
            connection.reader = new Thread(new PacketReaderTask(connection));
            connection.reader.start();
            NetworkConnection.send(connection, new Packet((byte) -27));
            connection.connecting = false;
        } catch (Exception e) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ie) {
            }
            if (NetworkConnection.closing) {
                return;
            }
            System.out.println(new StringBuffer("cannot connect to ").append(this.host).append(":").append(this.port).toString());
            connection.close();
            if (connection.listener != null) {
                ServerHelper.onConnectFailed();
            }
        }
    }
}
