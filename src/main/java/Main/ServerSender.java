package Main;

import java.io.IOException;

public final class ServerSender {
    private ServerConnection eventBus = ServerConnection.getInstance();
    private static ServerSender instance;
    public static ServerSender getInstance() {
        if (instance == null) {
            instance = new ServerSender();
        }
        return instance;
    }

    public final void sendNamedText(byte category, byte subCategory, String name) {
        Packet packet = new Packet((byte) 9);
        try {
            packet.getOutput().writeByte(category);
            packet.getOutput().writeByte(subCategory);
            packet.getOutput().writeUTF(name);
        } catch (IOException e) {
            // Ignore
        }
        this.eventBus.send(packet);
        packet.close();
    }

    
    public final void sendAction(byte first, byte second) {
        Packet packet = new Packet((byte)15);

        try {
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
        } catch (IOException e) {}

        this.eventBus.send(packet);
        packet.close();
    }

    
    public final void sendFlag(byte first, byte second, boolean flag) {
        Packet packet = new Packet((byte)16);

        try {
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            packet.getOutput().writeBoolean(flag);
        } catch (IOException e) {}

        this.eventBus.send(packet);
        packet.close();
    }

    
    public final void sendAmount(byte first, byte second, int amount) {
        Packet packet = new Packet((byte)19);

        try {
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            packet.getOutput().writeInt(amount);
        } catch (IOException e) {}

        this.eventBus.send(packet);
        packet.close();
    }

    
    public final void sendText(byte first, byte second, String text) {
        Packet packet = new Packet((byte)18);

        try {
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {}

        this.eventBus.send(packet);
        packet.close();
    }

    
    public final void sendValue(byte first, byte second, int value) {
        Packet packet = new Packet((byte)11);

        try {
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            packet.getOutput().writeInt(value);
        } catch (IOException e) {}

        this.eventBus.send(packet);
        packet.close();
    }

    
    
    
    public final void sendSignal(byte first, byte second) {
        Packet packet = new Packet((byte)20);

        try {
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
        } catch (IOException e) {}

        this.eventBus.send(packet);
        packet.close();
    }

    
    public final void sendClientType() {
        int type = GameMidlet.clientType;
        System.out.println(new StringBuffer("CLIENTTYPE: ").append(type).append(" PROVIDER: ").append(0).toString());
        Packet packet = new Packet((byte)-1);

        try {
            packet.getOutput().writeByte(type);
        } catch (IOException e) {}

        eventBus.send(packet);
        packet = new Packet((byte)-17);

        try {
            packet.getOutput().writeByte('\u0000');
        } catch (IOException e) {}

        eventBus.send(packet);
    }

    
    public final void sendId(int id) {
        Packet packet = new Packet((byte)34);

        try {
            packet.getOutput().writeInt(id);
        } catch (Exception e) {}

        eventBus.send(packet);
    }

    
    public final void sendThreeStrings(String first, String second, String third) {
        Packet packet = new Packet((byte)-2);

        try {
            packet.getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
            packet.getOutput().writeUTF(third);
            this.eventBus.send(packet);
            packet.close();
        } catch (IOException e) {}

    }

    
    public final void sendLoanRequest(int value) {
        System.out.println("do TL");
        Packet packet = new Packet((byte)61);

        try {
            packet.getOutput().writeByte(value);
        } catch (Exception e) {}

        eventBus.send(packet);
        packet.close();
    }

    
    public final void sendRegister(String text) {
        System.out.println("do register");
        Packet packet = new Packet((byte)-30);

        try {
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {}

        this.eventBus.send(packet);
        packet.close();
    }

    
    public final void sendInt(int value) {
        Packet packet = new Packet((byte)-20);

        try {
            packet.getOutput().writeInt(value);
        } catch (IOException e) {}

        this.eventBus.send(packet);
        packet.close();
    }

    
    public final void sendIdAndText(int id, String text) {
        Packet packet = new Packet((byte)-6);

        try {
            packet.getOutput().writeInt(id);
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {}

        this.eventBus.send(packet);
        packet.close();
    }

    
    public final void sendMoneyRequest() {
        System.out.println("do money");
        Packet packet = new Packet((byte)-23);
        this.eventBus.send(packet);
    }

    
    public final void sendTwoStrings(String first, String second) {
        Packet packet = new Packet((byte)57);

        try {
            packet.getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
        } catch (Exception ignored) {
            
        }

        this.eventBus.send(packet);
    }

    
    public final void sendStringInt(String text, int value) {
        Packet packet = new Packet((byte)-25);

        try {
            packet.getOutput().writeUTF(text);
            packet.getOutput().writeInt(value);
        } catch (Exception ignored) {
            
        }

        this.eventBus.send(packet);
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

        this.eventBus.send(packet);
    }

    
    public final void sendShort(int value) {
        Packet packet = new Packet((byte)-36);

        try {
            packet.getOutput().writeShort(value);
        } catch (Exception e) {}

        this.eventBus.send(packet);
    }
}
