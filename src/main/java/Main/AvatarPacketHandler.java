package Main;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.RequestSender;

public final class AvatarPacketHandler implements PacketHandler4 {

    public static AvatarPacketHandler instance = new AvatarPacketHandler();
    private EmptyHolder stateHolder = new EmptyHolder();

    public void handlePacket(Packet packet) {
        try {
            Vector infos;
            short count;
            byte type;

            switch (packet.command) {

                case -37:
                    count = packet.getInput().readShort();
                    infos = new Vector();
                    for (int i = 0; i < count; i++) {
                        RoomInfo r = new RoomInfo();
                        r.id = packet.getInput().readShort();
                        r.name = packet.getInput().readUTF();
                        r.description = packet.getInput().readUTF();
                        r.price = packet.getInput().readInt();
                        r.stall = packet.getInput().readByte();
                        r.iconRegion = packet.getInput().readShort();
                        infos.addElement(r);
                    }
                    System.out.println("on get item info");
                    GameCanvas.dataStore.saveRooms(infos);
                    break;

                case -1: {
                        type = packet.getInput().readByte();
                        System.out.println("Avatar get handler: " + type);

                        GameMidlet.clientType = type;
                        switch (type) {
                            case 10:
                                MessageDispatcher.getInstance().fallbackHandler = PacketHandler2.instance;

                                if (GameCanvas.farmData.selected == -1) {
                                    ServerRequests.getInstance().requestInit();
                                } else {
                                    GameCanvas.farmScreen.clearLayers();
                                    GameCanvas.farmScreen.reload();
                                }
                                break;
                            case 9:
                                MessageDispatcher.getInstance().fallbackHandler = PacketHandler.instance;
                                if (GameCanvas.gameMap.mapId == 12 || GameCanvas.gameMap.mapId == 15 || GameCanvas.gameMap.mapId == 14)
                                {
                                    ShopScreen2.getInstance();
                                    RequestSender.getInstance().sendJoin(9, -1);

                                } else {
                                    ParkScreen.openPark();
                                }


                                break;
                        }
                        break;
                    }
                case -24: {

                        short itemId = packet.getInput().readShort();

                        int count2 = 0;
                        if (itemId != -1) {
                            count2 = packet.getInput().readInt();
                        }
                        ShopScreen2.getInstance().buyItem(itemId, count2);
                        break;
                    }
                case -16: { // get part avatar
                        count = packet.getInput().readShort();

                        SeatInfo[] pas = new SeatInfo[count];
                        for (int i = 0; i < count; i++) {
                            pas[i] = new SeatInfo();
                            pas[i].id = packet.getInput().readShort();
                            pas[i].name = packet.getInput().readUTF();
                            pas[i].price = packet.getInput().readInt();
                            pas[i].layer = packet.getInput().readByte();
                            pas[i].category = packet.getInput().readByte();
                            pas[i].gender = packet.getInput().readByte();
                            pas[i].requiredLevel = packet.getInput().readByte();
                            pas[i].iconRegion = packet.getInput().readShort();

                            pas[i].frameIds = new int[15];
                            pas[i].frameDx = new int[15];
                            pas[i].frameDy = new int[15];

                            for (int ii = 0; ii < 15; ii++) {
                                pas[i].frameIds[ii] = packet.getInput().readShort();
                                pas[i].frameDx[ii] = packet.getInput().readByte();
                                pas[i].frameDy[ii] = packet.getInput().readByte();
                            }
                        }
                        System.out.println("get part avatar");

                        GameCanvas.dataStore.saveAvatars(count, pas);
                        break;
                    }

                case -15: {
                        count = packet.getInput().readShort();

                        SpriteRegion[] ids = new SpriteRegion[count];
                        for (int i = 0; i < count; i++) {
                            ids[i] = new SpriteRegion();
                            ids[i].sx = packet.getInput().readShort();
                            ids[i].sheet = packet.getInput().readShort();
                            ids[i].sxOffset = packet.getInput().readUnsignedByte();
                            ids[i].syOffset = packet.getInput().readUnsignedByte();
                            ids[i].width = packet.getInput().readByte();
                            ids[i].height = packet.getInput().readByte();
                        }
                        System.out.println("get Image");

                        GameCanvas.dataStore.saveRegions(count, ids);
                        break;
                    }
                case -14: {
                        short x = packet.getInput().readShort();
                        short y = packet.getInput().readShort();
                        count = packet.getInput().readShort();

                        byte[] ids2 = new byte[count];
                        for (int i = 0; i < count; i++) {
                            ids2[i] = packet.getInput().readByte();
                        }
                        System.out.println("get big");

                        GameCanvas.dataStore.saveImage(x, y, ids2);
                        break;
                    }

                case -11: {
                        byte imageCount = packet.getInput().readByte();
                        short[] ids = new short[imageCount];
                        short[] ids2 = new short[imageCount];
                        for (int i = 0; i < imageCount; i++) {
                            ids[i] = packet.getInput().readShort();
                            ids2[i] = packet.getInput().readShort();

                        }
                        short idA = packet.getInput().readShort();
                        short idB = packet.getInput().readShort();
                        short idC = packet.getInput().readShort();
                        System.out.println("set big");
                        DataStore mapScene = GameCanvas.dataStore;
                        mapScene.pending = 0;
                        mapScene.images = new Image[imageCount];
                        if (!mapScene.loadIds()) {
                            mapScene.imageCount = imageCount;
                            mapScene.imageIds = ids2;

                            mapScene.regionVersion = -1;
                            mapScene.avatarVersion = -1;
                            for (int i = 0; i < imageCount; i++) {
                                ServerRequests.getInstance().sendUpdate((short) i);
                                mapScene.pending++;
                            }
                        } else {
                            // A server that now sends fewer images than were stored keeps its own
                            // count: the slots past it are not read.
                            if (mapScene.imageCount > imageCount) {
                                mapScene.imageCount = imageCount;
                            }
                            if (mapScene.imageCount > 0) {
                                for (int j = 0; j < mapScene.imageCount; j++) {
                                    byte[] bytes = RecordStoreUtil.readRecord(j + "");

                                    mapScene.images[j] = Image.createImage(bytes, 0, bytes.length);

                                }
                            }

                        }

                        for (int i = 0; i < mapScene.imageCount; i++) {

                            if (ids2[i] != mapScene.imageIds[i]) {

                                ServerRequests.getInstance().sendUpdate((short) i);
                                mapScene.pending++;
                            }
                        }

                        int countPlus = imageCount - mapScene.imageCount;
                        if (countPlus > 0) {
                            short[] subIds = mapScene.imageIds;
                            mapScene.imageIds = new short[ids2.length];
                            for (int j = 0; j < subIds.length; j++) {
                                mapScene.imageIds[j] = subIds[j];
                            }

                            for (int i = mapScene.imageCount; i < imageCount; i++) {
                                ServerRequests.getInstance().sendUpdate((short) i);
                                mapScene.pending++;
                            }
                            // The index saved with each new image must count the added slots too.
                            mapScene.imageCount = imageCount;

                        }

                        if (!mapScene.loadRegions()) {
                            mapScene.regionVersion = idA;
                            ServerRequests.getInstance().requestRefresh();
                            mapScene.pending++;
                        } else {

                            if (mapScene.regionVersion != idA) {
                                mapScene.regionVersion = idA;
                                ServerRequests.getInstance().requestRefresh();

                                mapScene.pending++;
                            }
                        }
                        if (!mapScene.loadAvatars()) {
                            mapScene.avatarVersion = idB;
                            ServerRequests.getInstance().requestSync();

                            mapScene.pending++;
                        } else {

                            if (mapScene.avatarVersion != idB) {
                                mapScene.avatarVersion = idB;
                                ServerRequests.getInstance().requestSync();

                                mapScene.pending++;
                            }
                        }

                        if (!mapScene.loadRooms()) {
                            mapScene.roomVersion = idC;
                            ServerRequests.getInstance().requestItemInfo();

                            mapScene.pending++;
                        } else {
                            if (mapScene.roomVersion != idC) {
                                mapScene.roomVersion = idC;
                                ServerRequests.getInstance().requestItemInfo();
                                mapScene.pending++;
                            }
                        }
                        // ko thay doi gi ca =>>> vao game
                        if (mapScene.pending == 0) {
                            CityScreen.getInstance().onShow();
                        }
                        break;

                    }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
