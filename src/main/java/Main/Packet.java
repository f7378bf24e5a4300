package Main;

/*
 * One message of the game protocol: a command byte and its body. A packet made to be sent collects
 * its body through getOutput; a packet read from the server is read through getInput.
 * ServerConnection puts it on the wire as command, two-byte length and body.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
	public byte command;
	private ByteArrayOutputStream buffer;
	private DataOutputStream output;
	private DataInputStream input;

	public Packet(byte command) {
		this.command = command;
		this.buffer = new ByteArrayOutputStream();
		this.output = new DataOutputStream(this.buffer);
	}

	Packet(byte command, byte[] data) {
		this.command = command;
		this.input = new DataInputStream(new ByteArrayInputStream(data));
	}

	public final DataOutputStream getOutput() {
		return this.output;
	}

	public final DataInputStream getInput() {
		return this.input;
	}

	// The body written so far. Senders close a packet right after queueing it, so this must still
	// work after close; closing a ByteArrayOutputStream keeps its bytes.
	final byte[] getData() {
		return this.buffer.toByteArray();
	}

	public final void close() {
		try {
			if (this.output != null) {
				this.output.close();
			}
			if (this.input != null) {
				this.input.close();
			}
		} catch (IOException e) {}
	}
}
