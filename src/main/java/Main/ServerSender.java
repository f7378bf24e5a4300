package Main;

import java.io.IOException;

public final class ServerSender {
    private ServerConnection connection = ServerConnection.getInstance();
    private static ServerSender instance;
    public static ServerSender getInstance() {
        if (instance == null) {
            instance = new ServerSender();
        }
        return instance;
    }

    public final void sendTableChat(byte roomId, byte tableId, String text) {
        Packet packet = new Packet((byte) 9);
        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
            // Ignore
        }
        this.connection.send(packet);
        packet.close();
    }

    
    public final void sendLeaveTable(byte roomId, byte tableId) {
        Packet packet = new Packet((byte)15);

        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
        } catch (IOException e) {}

        this.connection.send(packet);
        packet.close();
    }

    
    public final void sendReady(byte roomId, byte tableId, boolean ready) {
        Packet packet = new Packet((byte)16);

        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeBoolean(ready);
        } catch (IOException e) {}

        this.connection.send(packet);
        packet.close();
    }

    
    public final void sendBet(byte roomId, byte tableId, int bet) {
        Packet packet = new Packet((byte)19);

        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeInt(bet);
        } catch (IOException e) {}

        this.connection.send(packet);
        packet.close();
    }

    
    public final void sendTablePassword(byte roomId, byte tableId, String password) {
        Packet packet = new Packet((byte)18);

        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeUTF(password);
        } catch (IOException e) {}

        this.connection.send(packet);
        packet.close();
    }

    
    public final void sendKick(byte roomId, byte tableId, int playerId) {
        Packet packet = new Packet((byte)11);

        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
            packet.getOutput().writeInt(playerId);
        } catch (IOException e) {}

        this.connection.send(packet);
        packet.close();
    }

    
    
    
    public final void sendStart(byte roomId, byte tableId) {
        Packet packet = new Packet((byte)20);

        try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableId);
        } catch (IOException e) {}

        this.connection.send(packet);
        packet.close();
    }

    
    public final void sendClientType() {
        int type = GameMidlet.clientType;
        System.out.println(new StringBuffer("CLIENTTYPE: ").append(type).append(" PROVIDER: ").append(0).toString());
        Packet packet = new Packet((byte)-1);

        try {
            packet.getOutput().writeByte(type);
        } catch (IOException e) {}

        connection.send(packet);
        packet = new Packet((byte)-17);

        try {
            packet.getOutput().writeByte('\u0000');
        } catch (IOException e) {}

        connection.send(packet);
    }

    
    public final void sendStatsRequest(int playerId) {
        Packet packet = new Packet((byte)34);

        try {
            packet.getOutput().writeInt(playerId);
        } catch (Exception e) {}

        connection.send(packet);
    }

    
    public final void sendLogin(String userId, String password, String version) {
        Packet packet = new Packet((byte)-2);

        try {
            packet.getOutput().writeUTF(userId);
            packet.getOutput().writeUTF(password);
            packet.getOutput().writeUTF(version);
            this.connection.send(packet);
            packet.close();
        } catch (IOException e) {}

    }

    
    public final void sendGameType(int gameType) {
        System.out.println("do TL");
        Packet packet = new Packet((byte)61);

        try {
            packet.getOutput().writeByte(gameType);
        } catch (Exception e) {}

        connection.send(packet);
        packet.close();
    }

    
    public final void sendRegister(String gameId) {
        System.out.println("do register");
        Packet packet = new Packet((byte)-30);

        try {
            packet.getOutput().writeUTF(gameId);
        } catch (IOException e) {}

        this.connection.send(packet);
        packet.close();
    }

    
    public final void sendInt(int value) {
        Packet packet = new Packet((byte)-20);

        try {
            packet.getOutput().writeInt(value);
        } catch (IOException e) {}

        this.connection.send(packet);
        packet.close();
    }

    
    public final void sendPrivateMessage(int toId, String text) {
        Packet packet = new Packet((byte)-6);

        try {
            packet.getOutput().writeInt(toId);
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {}

        this.connection.send(packet);
        packet.close();
    }

    
    public final void sendMoneyRequest() {
        System.out.println("do money");
        Packet packet = new Packet((byte)-23);
        this.connection.send(packet);
    }

    
    public final void sendTwoStrings(String first, String second) {
        Packet packet = new Packet((byte)57);

        try {
            packet.getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
        } catch (Exception ignored) {
            
        }

        this.connection.send(packet);
    }

    
    public final void sendTransfer(String name, int amount) {
        Packet packet = new Packet((byte)-25);

        try {
            packet.getOutput().writeUTF(name);
            packet.getOutput().writeInt(amount);
        } catch (Exception ignored) {
            
        }

        this.connection.send(packet);
    }

    
    public final void sendInventory() {
        Packet packet = new Packet((byte)-35);

        try {
            packet.getOutput().writeByte(GameMidlet.myPlayer.gender);
            packet.getOutput().writeByte(GameMidlet.myPlayer.items.size());

            for(int i = 0; i < GameMidlet.myPlayer.items.size(); ++i) {
                ItemSlot slot = (ItemSlot)GameMidlet.myPlayer.items.elementAt(i);
                packet.getOutput().writeShort(slot.itemId);
            }
        } catch (Exception ignored) {
            
        }

        this.connection.send(packet);
    }

    
    public final void sendDrop(int itemId) {
        Packet packet = new Packet((byte)-36);

        try {
            packet.getOutput().writeShort(itemId);
        } catch (Exception e) {}

        this.connection.send(packet);
    }
}
