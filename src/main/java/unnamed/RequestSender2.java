/*
 * Builds and sends table and list requests over the shared ServerConnection, one method per
 * request. Each method creates a Packet with a fixed command byte, writes any arguments to its
 * data output, sends it, then releases it. An IOException while writing is caught and discarded,
 * so the packet is still sent with whatever was written before the failure.
 */
package unnamed;

import java.io.IOException;

import Main.Packet;
import Main.ServerConnection;

public final class RequestSender2
{
  private ServerConnection connection = ServerConnection.getInstance();
  private static RequestSender2 instance;

  public static RequestSender2 getInstance()
  {
    if (instance == null) {
      instance = new RequestSender2();
    }
    return instance;
  }

  public final void requestRooms() {
    Packet packet = new Packet((byte)6);
    connection.send(packet);
    packet.close();
  }

  public final void requestTables(byte roomId) {
    Packet packet = new Packet((byte)7);
    try {
      // Only one byte is written, so the room id arrives as a single signed byte.
      packet.getOutput().writeByte(roomId);
    }
    catch (IOException e) {
    }
    connection.send(packet);
    packet.close();
  }

  public final void requestJoin(byte roomId, byte tableId, String password) {
    System.out.println("join board");
    Packet packet = new Packet((byte)8);
    try {
      packet.getOutput().writeByte(roomId);
      packet.getOutput().writeByte(tableId);
      // writeUTF prefixes the password with a two-byte length and encodes it in modified UTF-8.
      packet.getOutput().writeUTF(password);
    }
    catch (IOException e) {
    }
    connection.send(packet);
    packet.close();
  }

  public final void requestQuickPlay() {
    Packet packet = new Packet((byte)28);
    connection.send(packet);
    packet.close();
  }

  public final void requestStrongest(int page) {
    System.out.println("do request strongest list");
    Packet packet = new Packet((byte)30);
    try {
      // writeByte keeps only the low eight bits of page, so 300 would be sent as 44; the same
      // holds in requestRichest.
      packet.getOutput().writeByte(page);
    }
    catch (IOException e) {
    }
    connection.send(packet);
    packet.close();
  }

  public final void requestFriends() {
    System.out.println("do request friend list");
    Packet packet = new Packet((byte)-18);
    connection.send(packet);
    packet.close();
  }

  public final void requestRichest(int page) {
    System.out.println("do request richest list");
    Packet packet = new Packet((byte)31);
    try {
      packet.getOutput().writeByte(page);
    }
    catch (IOException e)
    {
    }
    connection.send(packet);
    packet.close();
  }
}
