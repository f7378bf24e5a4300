package unnamed;

import Main.GameMidlet;
import Main.Packet;
import Main.ItemSlot;
import Main.ServerConnection;

import java.io.IOException;

/**
 * Singleton that builds and sends command packets over the shared connection.
 */
public final class MessageSender
{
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
     * Each send writes two leading bytes and a payload; a write failure is ignored and the packet
     * is still sent.
     */
    public final void sendTextCommand(final byte b, final byte b2, final String s)
    {
        final Packet packet = new Packet((byte) 9);
        try
        {
            packet.getOutput().writeByte(b);
            packet.getOutput().writeByte(b2);
            packet.getOutput().writeUTF(s);
        }
        catch (IOException ex)
        {
        }

        // The packet is closed only after send returns.
        connection.send(packet);
        packet.close();
    }

    public final void sendByteCommand(final byte b, final byte b2)
    {
        final Packet packet = new Packet((byte) 15);
        try
        {
            packet.getOutput().writeByte(b);
            packet.getOutput().writeByte(b2);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendFlagCommand(final byte b, final byte b2, final boolean b3)
    {
        final Packet packet = new Packet((byte) 16);
        try
        {
            packet.getOutput().writeByte(b);
            packet.getOutput().writeByte(b2);
            packet.getOutput().writeBoolean(b3);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendIntCommand(final byte b, final byte b2, final int n)
    {
        final Packet packet = new Packet((byte) 19);
        try
        {
            packet.getOutput().writeByte(b);
            packet.getOutput().writeByte(b2);
            packet.getOutput().writeInt(n);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendTextRequest(final byte b, final byte b2, final String s)
    {
        final Packet packet = new Packet((byte) 18);
        try
        {
            packet.getOutput().writeByte(b);
            packet.getOutput().writeByte(b2);
            packet.getOutput().writeUTF(s);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendIntRequest(final byte b, final byte b2, final int n)
    {
        final Packet packet = new Packet((byte) 11);
        try
        {
            packet.getOutput().writeByte(b);
            packet.getOutput().writeByte(b2);
            packet.getOutput().writeInt(n);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendByteRequest(final byte b, final byte b2)
    {
        final Packet packet = new Packet((byte) 20);
        try
        {
            packet.getOutput().writeByte(b);
            packet.getOutput().writeByte(b2);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendClientInfo()
    {
        System.out.println(new StringBuffer("CLIENTTYPE: ")
                .append(GameMidlet.clientType)
                .append(" PROVIDER: ")
                .append(0)
                .toString());
        // Sends the client type first, then a second packet carrying a fixed 0.
        final Packet packet = new Packet((byte) -1);

        try
        {
            packet.getOutput().writeByte(GameMidlet.clientType);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        final Packet packet2 = new Packet((byte) -17);
        try
        {
            packet2.getOutput().writeByte(0);
        }
        catch (IOException ex2)
        {
        }

        connection.send(packet2);
    }

    /**
     * The packet is sent without being closed, unlike most other senders here.
     */
    public final void requestDetail(final int n)
    {
        System.out.println("do request detail");
        final Packet packet = new Packet((byte) 34);
        try
        {
            packet.getOutput().writeInt(n);
        }
        catch (Exception e)
        {
        }

        connection.send(packet);
    }

    /**
     * Sends only when all three strings write without error; on failure nothing is sent.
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

    public final void sendTL(int n)
    {
        System.out.println("do TL");
        final Packet packet = new Packet((byte) 61);

        try
        {
            // writeByte keeps only the low 8 bits of n.
            packet.getOutput().writeByte(n);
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

    public final void sendAmount(int n)
    {
        final Packet packet = new Packet((byte) -20);

        try
        {
            packet.getOutput().writeInt(n);
        }
        catch (IOException ex)
        {
        }

        connection.send(packet);
        packet.close();
    }

    public final void sendIdText(int n, String text)
    {
        final Packet packet = new Packet((byte) -6);

        try
        {
            packet.getOutput().writeInt(n);
            packet.getOutput().writeUTF(text);
        }
        catch (IOException e)
        {
        }

        connection.send(packet);
        packet.close();
    }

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

    public final void sendGiftList()
    {
        final Packet packet = new Packet((byte) -35);

        try
        {
            // The item count is written as one byte, so more than 255 items would wrap.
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
