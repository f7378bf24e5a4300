package Main;

/*
 * Body of the sender thread. Packets queued with enqueue are sent in FIFO order, but only once the
 * connection reports encrypted; until then they accumulate. The loop polls every 10 ms while
 * connected and ends on the first IOException from sending.
 */
import java.io.IOException;
import java.util.Vector;

final class PacketQueueRunner implements Runnable {
	private final Vector queue;
	private ServerConnection connection;
	
	public PacketQueueRunner(ServerConnection connection) {
		this.connection = connection;
		this.queue = new Vector();
	}
	public final void enqueue(Packet packet) {
		queue.addElement(packet);
	}
	
	public final void run() {
		try {
			while(connection.connected) {
				if(connection.encrypted) {
					while(queue.size() > 0) {
						Packet p = (Packet)queue.elementAt(0);
						// Removed before sending, so a packet whose send throws is not retried.
						queue.removeElementAt(0);
						ServerConnection.sendPacket(connection, p);
					}
				}
				
				try {
					Thread.sleep(10L);
				} catch (InterruptedException e) {}
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
}
