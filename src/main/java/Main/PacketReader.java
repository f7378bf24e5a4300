/*
 * Runs on its own thread, reading framed packets from the server connection while it reports
 * connected. Each frame is a command byte, a two-byte size and that many body bytes; once
 * encrypted is set, every one of these bytes is decrypted with ServerConnection.decryptByte in
 * stream order. Each finished Packet goes to the connection's listener, and the key frame (command
 * -27) installs the key that turns encryption on. When reading ends, a link still flagged
 * connected is reported lost and reset.
 */
package Main;

import java.io.EOFException;
import java.io.IOException;

import unnamed.ServerHelper;

final class PacketReader
    implements Runnable {
  private ServerConnection connection;

  PacketReader(ServerConnection connection) {
    this.connection = connection;
  }

  public void run() {
    try {
      while (connection.isConnected()) {
        int size;
        byte cmd = this.connection.input.readByte();
        if (this.connection.encrypted) {
          cmd = ServerConnection.decryptByte(this.connection, cmd);
        }
        if (this.connection.encrypted) {
          byte b1 = this.connection.input.readByte();
          byte b2 = this.connection.input.readByte();
          int high = ServerConnection.decryptByte(this.connection, b1) & 0xFF;
          int low = ServerConnection.decryptByte(this.connection, b2) & 0xFF;
          // Example: decrypted bytes 0x01 and 0x2C give a body size of 300.
          size = high << 8 | low;
        }
        else {
          // Unencrypted frames carry the size as an unsigned big-endian short, from 0 to 65535.
          size = this.connection.input.readUnsignedShort();
        }
        System.out.println("Size=" + size);
        byte[] data = new byte[size];
        int received = 0;
        int bytesRead = 0;
        // A single read may return fewer bytes than asked for, so it loops until the body is full;
        // a -1 from read ends the loop early.
        while (received != -1 && bytesRead < size) {
          received = this.connection.input.read(data, bytesRead, size - bytesRead);
          if (received > 0) {
            bytesRead += received;
          }
        }
        // A body cut off by the end of the stream is not dispatched: the link is lost.
        if (bytesRead < size) {
          throw new EOFException();
        }
        this.connection.receivedBytes += (bytesRead + 5);
        if (this.connection.encrypted) {
          for (int i = 0; i < data.length; ++i) {
            data[i] = ServerConnection.decryptByte(this.connection, data[i]);
          }
        }
        Packet p = new Packet(cmd, data);
        try {
          // The key frame turns on decryption only for the frames after it, and it is still passed
          // to the listener.
          if (p.command == -27) {
            readKey(p);
          }
          this.connection.listener.dispatch(p);
        }
        catch (Exception ex2) {
          // A failing handler loses only that one packet; the read loop goes on.
          ex2.printStackTrace();
        }
      }
    }
    catch (Exception ex1) {
    }
    // Reached when the stream fails or isConnected turns false; the lost-link callback and the
    // reset run only while the connected flag is still set.
    if (this.connection.connected) {
      if (this.connection.listener != null) {
        ServerHelper.onConnectionLost();
      }
      if (ServerConnection.getSocket(this.connection) != null) {
        ServerConnection.resetConnection(this.connection);
      }
    }
  }

  private void readKey(Packet packet) throws
      IOException {
    byte length = packet.getInput().readByte();
    this.connection.key = new byte[length];
    for (int i = 0; i < length; i++) {
      this.connection.key[i] = packet.getInput().readByte();
    }
    // Each key byte is XORed with the already updated byte before it, so each byte ends up as the
    // XOR of all received bytes up to it: received 1, 2, 4 become 1, 3, 7.
    for (int i = 0; i < this.connection.key.length - 1; i++) {
      this.connection.key[i + 1] =
          ( (byte) (this.connection.key[i + 1] ^ this.connection.key[i]));
    }
    this.connection.encrypted = true;
  }
}
