/*
 * Singleton that turns client requests into server packets. Each method creates a Packet with a
 * fixed command byte, writes its arguments in order through the packet's output stream, and hands
 * it to the ServerConnection. The write order is the wire format, so reordering writes changes
 * what the server reads. Write errors are caught and ignored, so the packet still goes out with
 * whatever was written before the error.
 */
package unnamed;

import Main.GameMidlet;
import Main.Packet;
import Main.ItemSlot;
import Main.ServerConnection;

import java.io.IOException;

public final class MessageSender
{
    /**
     * Bound at construction to whatever ServerConnection.getInstance returns at that moment.
     */
    private ServerConnection connection = ServerConnection.getInstance();
    private static MessageSender instance;

    public static MessageSender getInstance()
    {
        if (instance == null)
        {
            instance = new MessageSender();
        }

        return instance;
    }

    /**
     * Every table-scoped command here starts with the room byte and table byte, followed by its
     * own argument.
     */
    public final void sendTextCommand(final byte roomId, final byte tableId, final String text)
    {
        final Packet packet = new Packet((byte) 9);
        try
        {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            // writeUTF adds a 2-byte length prefix. Text over 65535 encoded bytes throws, and the
            // packet is then sent with only the room and table bytes.
            packet.getOutput().writeUTF(text);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendByteCommand(final byte roomId, final byte tableId)
    {
        final Packet packet = new Packet((byte) 15);
        try
        {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    /**
     * ready is written as a single byte, 1 or 0.
     */
    public final void sendFlagCommand(final byte roomId, final byte tableId, final boolean ready)
    {
        final Packet packet = new Packet((byte) 16);
        try
        {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeBoolean(ready);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendIntCommand(final byte roomId, final byte tableId, final int bet)
    {
        final Packet packet = new Packet((byte) 19);
        try
        {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            // Written as 4 big-endian bytes; for example, 1000 becomes 00 00 03 E8.
            packet.getOutput().writeInt(bet);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendTextRequest(final byte roomId, final byte tableId, final String password)
    {
        final Packet packet = new Packet((byte) 18);
        try
        {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeUTF(password);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendIntRequest(final byte roomId, final byte tableId, final int playerId)
    {
        final Packet packet = new Packet((byte) 11);
        try
        {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeInt(playerId);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendByteRequest(final byte roomId, final byte tableId)
    {
        final Packet packet = new Packet((byte) 20);
        try
        {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    /**
     * Sends two packets back to back: the client type byte, then a second packet whose single byte
     * is always 0, the same value printed as PROVIDER.
     */
    public final void sendClientInfo()
    {
        System.out.println(new StringBuffer("CLIENTTYPE: ")
                .append(GameMidlet.clientType)
                .append(" PROVIDER: ")
                .append(0)
                .toString());
        final Packet packet = new Packet((byte) -1);

        try
        {
            packet.getOutput().writeByte(GameMidlet.clientType);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        final Packet providerPacket = new Packet((byte) -17);
        try
        {
            providerPacket.getOutput().writeByte(0);
        }
        catch (IOException ex2)
        {
        }

        connection.send(providerPacket);
    }

    public final void requestDetail(final int playerId)
    {
        System.out.println("do request detail");
        final Packet packet = new Packet((byte) 34);
        try
        {
            packet.getOutput().writeInt(playerId);
        }
        catch (Exception e)
        {
        }

        connection.send(packet);
    }

    /**
     * Here the send sits inside the try, so if any of the three strings fails to write, nothing is
     * sent at all.
     */
    public final void sendTriple(String first, String second, String third)
    {
        final Packet packet = new Packet((byte) -2);
        try
        {
            packet.getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
            packet.getOutput().writeUTF(third);
            connection.send(packet);
            packet.close();
        }
        catch (IOException e)
        {
        }
    }

    /**
     * For example, a value of 300 goes out as 300 − 256 = 44.
     */
    public final void sendTL(int value)
    {
        System.out.println("do TL");
        final Packet packet = new Packet((byte) 61);

        try
        {
            // writeByte keeps only the low 8 bits of value.
            packet.getOutput().writeByte(value);
        }
        catch (Exception ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void register(String name)
    {
        System.out.println("do register");
        final Packet packet = new Packet((byte) -30);

        try
        {
            packet.getOutput().writeUTF(name);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendAmount(int amount)
    {
        final Packet packet = new Packet((byte) -20);

        try
        {
            packet.getOutput().writeInt(amount);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    /**
     * Payload is the player id as an int, then the text as UTF.
     */
    public final void sendIdText(int playerId, String text)
    {
        final Packet packet = new Packet((byte) -6);

        try
        {
            packet.getOutput().writeInt(playerId);
            packet.getOutput().writeUTF(text);
        }
        catch (IOException e)
        {
        }

        connection.send(packet);
        packet.close();
    }

    /**
     * Sends the command byte alone, with no payload.
     */
    public final void sendMoneyQuery()
    {
        System.out.println("do money");
        final Packet packet = new Packet((byte) -23);
        connection.send(packet);
    }

    public final void sendPair(String first, String second)
    {
        final Packet packet = new Packet((byte) 57);
        try
        {
            packet.getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
        }
        catch (Exception ex)
        {
        }

        connection.send(packet);
    }

    /**
     * Payload is the gender byte, the item count as one byte, then each item id as a 2-byte short.
     * The count keeps only its low 8 bits, so 260 items send a count of 4 followed by 260 ids.
     */
    public final void sendGiftList()
    {
        final Packet packet = new Packet((byte) -35);

        try
        {
            packet.getOutput().writeByte(GameMidlet.myPlayer.gender);
            packet.getOutput().writeByte(GameMidlet.myPlayer.items.size());

            for (int i = 0; i < GameMidlet.myPlayer.items.size(); ++i)
            {
                ItemSlot item = (ItemSlot) GameMidlet.myPlayer.items.elementAt(i);
                packet.getOutput().writeShort(item.itemId);
            }
        }
        catch (Exception e)
        {
        }

        connection.send(packet);
    }

    /**
     * writeShort keeps the low 16 bits, so 70000 arrives as 70000 − 65536 = 4464.
     */
    public final void sendShortValue(int value)
    {
        final Packet packet = new Packet((byte) -36);
        try
        {
            packet.getOutput().writeShort(value);
        }
        catch (Exception ex)
        {
        }

        connection.send(packet);
    }
}
