/*
 * Sends packets in the background: enqueue appends to a Vector, and run, on its own thread, drains
 * it in insertion order through ServerConnection.sendPacket while the connection is connected and
 * encrypted, sleeping 10 ms between passes.
 */
package unnamed;

import Main.Packet;
import Main.ServerConnection;

import java.io.IOException;
import java.util.Vector;

final class MessageQueueWorker implements Runnable {
	
	private ServerConnection connection;
	private final Vector queue;
	
	public MessageQueueWorker(final ServerConnection connection) {
		this.connection = connection;
		this.queue = new Vector();
	}
	
	public final void enqueue(final Packet packet) {
		this.queue.addElement(packet);
	}

	public final void run() {
		try {
			while (this.connection.connected) {
				// While encrypted is false, packets accumulate and are sent later in the same
				// order.
				if (this.connection.encrypted) {
					while (this.queue.size() > 0) {
						final Packet packet = (Packet)this.queue.elementAt(0);
						// The head is removed before sending, so a failing send loses that packet,
						// and the IOException ends the worker for good.
						this.queue.removeElementAt(0);
						ServerConnection.sendPacket(this.connection, packet);
					}
				}
				try {
					// The short sleep keeps the loop from spinning while the queue is empty or
					// encrypted is off.
					Thread.sleep(10L);
				}
				catch (InterruptedException ex) {}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
