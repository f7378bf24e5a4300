/*
 * Decodes resource and session packets by command number and passes the results to
 * GameCanvas.dataStore, the message dispatcher and the screens. Command -11 runs a cache sync. It
 * compares the server's image list and its region, avatar and food versions with what DataStore
 * holds, requests each part that is missing or differs, and counts those requests in
 * store.pending. Commands -37, -16, -15 and -14 decode item records, SeatInfo parts, sprite
 * regions and raw image bytes, and pass each to a DataStore save method. Command -1 picks the
 * fallback handler and the next screen from a type byte, and -24 reports a shop purchase.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.RequestSender;

public final class AvatarPacketHandler implements PacketHandler4 {

    /**
     * Shared instance for callers; handlePacket reads no fields, so it keeps no state between
     * packets.
     */
    public static AvatarPacketHandler instance = new AvatarPacketHandler();
    private EmptyHolder stateHolder = new EmptyHolder();

    /**
     * Reads fields from packet.getInput() strictly in wire order, so each case must read exactly
     * what the server wrote for that command; unknown commands read nothing. Any exception, such
     * as a negative count reaching an array allocation or a stream that ends early, goes to the
     * catch at the end, and the rest of that case is skipped.
     */
    public void handlePacket(Packet packet) {
        try {
            Vector infos;
            short count;
            byte type;

            switch (packet.command) {

                case -37:
                    // Count of item records; a zero or negative count skips the loop, so an empty
                    // list is saved.
                    count = packet.getInput().readShort();
                    infos = new Vector();
                    for (int i = 0; i < count; i++) {
                        RoomInfo r = new RoomInfo();
                        // Each record is read as short id, UTF name, UTF description, int price,
                        // byte stall, short icon region; changing this order misaligns every later
                        // record.
                        r.id = packet.getInput().readShort();
                        r.name = packet.getInput().readUTF();
                        r.description = packet.getInput().readUTF();
                        r.price = packet.getInput().readInt();
                        r.stall = packet.getInput().readByte();
                        r.iconRegion = packet.getInput().readShort();
                        infos.addElement(r);
                    }
                    System.out.println("on get item info");
                    GameCanvas.dataStore.saveFoods(infos);
                    break;

                case -1: {
                        // The type byte is stored in GameMidlet.clientType before branching;
                        // values other than 10 and 9 change nothing else.
                        type = packet.getInput().readByte();
                        System.out.println("Avatar get handler: " + type);

                        GameMidlet.clientType = type;
                        switch (type) {
                            case 10:
                                // Type 10 points the dispatcher's fallback at PacketHandler2, then
                                // requests init when lastOwner is -1, or else clears and reloads
                                // the existing farm screen.
                                MessageDispatcher.getInstance().fallbackHandler = PacketHandler2.instance;

                                if (GameCanvas.farmData.lastOwner == -1) {
                                    ServerRequests.getInstance().requestInit();
                                } else {
                                    GameCanvas.farmScreen.clearLayers();
                                    GameCanvas.farmScreen.reload();
                                }
                                break;
                            case 9:
                                MessageDispatcher.getInstance().fallbackHandler = PacketHandler.instance;
                                // Maps 12, 14 and 15 take the shop route with a join request of 9
                                // and -1; any other map opens the park.
                                if (GameCanvas.gameMap.mapId == 12 || GameCanvas.gameMap.mapId == 15 || GameCanvas.gameMap.mapId == 14)
                                {
                                    // Only the side effect of getInstance matters here; the
                                    // returned screen is not kept.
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

                        int money = 0;
                        // An item id of -1 means no money field follows, and buyItem then receives
                        // 0 for money.
                        if (itemId != -1) {
                            money = packet.getInput().readInt();
                        }
                        ShopScreen2.getInstance().buyItem(itemId, money);
                        break;
                    }
                case -16: { // get part avatar
                        // A negative count throws at the array allocation below and is caught, so
                        // nothing is saved.
                        count = packet.getInput().readShort();

                        SeatInfo[] pas = new SeatInfo[count];
                        for (int i = 0; i < count; i++) {
                            pas[i] = new SeatInfo();
                            // Each part is read as a short id, a UTF name, an int price, four
                            // single bytes (layer, category, gender, required level) and a short
                            // icon region, followed by a fixed 15-entry frame table.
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

                            // Each of the 15 frames takes 4 bytes, a short frame id and signed
                            // byte x and y offsets, so this table adds 60 bytes to every part.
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

                        SpriteRegion[] regions = new SpriteRegion[count];
                        for (int i = 0; i < count; i++) {
                            regions[i] = new SpriteRegion();
                            regions[i].sx = packet.getInput().readShort();
                            regions[i].sheet = packet.getInput().readShort();
                            // The two offsets are read unsigned, 0 to 255, while width and height
                            // below are read as signed bytes, -128 to 127.
                            regions[i].sxOffset = packet.getInput().readUnsignedByte();
                            regions[i].syOffset = packet.getInput().readUnsignedByte();
                            regions[i].width = packet.getInput().readByte();
                            regions[i].height = packet.getInput().readByte();
                        }
                        System.out.println("get Image");

                        GameCanvas.dataStore.saveRegions(count, regions);
                        break;
                    }
                case -14: {
                        // Index, image id and byte length are all shorts, so one chunk carries at
                        // most 32767 bytes; a negative length throws at the allocation.
                        short index = packet.getInput().readShort();
                        short imageId = packet.getInput().readShort();
                        count = packet.getInput().readShort();

                        byte[] data = new byte[count];
                        for (int i = 0; i < count; i++) {
                            data[i] = packet.getInput().readByte();
                        }
                        System.out.println("get big");

                        GameCanvas.dataStore.saveImage(index, imageId, data);
                        break;
                    }

                case -11: {
                        // The image count is a signed byte, so at most 127 entries; a negative
                        // value throws at the allocation, and the whole sync is abandoned.
                        byte imageCount = packet.getInput().readByte();
                        short[] ids = new short[imageCount];
                        short[] imageIds = new short[imageCount];
                        // Each entry is two shorts; the second, kept in imageIds, is what gets
                        // compared with the cached ids below.
                        for (int i = 0; i < imageCount; i++) {
                            ids[i] = packet.getInput().readShort();
                            imageIds[i] = packet.getInput().readShort();

                        }
                        // Three versions follow the image list, for regions, avatars and foods,
                        // each compared further down with DataStore's stored version.
                        short regionVersion = packet.getInput().readShort();
                        short avatarVersion = packet.getInput().readShort();
                        short foodVersion = packet.getInput().readShort();
                        System.out.println("set big");
                        DataStore store = GameCanvas.dataStore;
                        // pending counts the requests this packet sends, starting from zero so
                        // that the final check can tell whether anything was requested.
                        store.pending = 0;
                        // The image array is resized to the server's count before any cached image
                        // is decoded into it.
                        store.images = new Image[imageCount];
                        // When no cached id list loads, the server's count and id array are
                        // adopted and every index is requested; for example, 6 images mean six
                        // requests and pending 6.
                        if (!store.loadIds()) {
                            store.imageCount = imageCount;
                            store.imageIds = imageIds;

                            store.regionVersion = -1;
                            store.avatarVersion = -1;
                            for (int i = 0; i < imageCount; i++) {
                                ServerRequests.getInstance().requestImage((short) i);
                                store.pending++;
                            }
                        } else {
                            // A server that now sends fewer images than were stored keeps its own
                            // count: the slots past it are not read.
                            if (store.imageCount > imageCount) {
                                store.imageCount = imageCount;
                            }
                            if (store.imageCount > 0) {
                                for (int j = 0; j < store.imageCount; j++) {
                                    // Cached images live in records named by their index as a
                                    // string, record "0" for image 0; a missing or undecodable
                                    // record throws and ends the sync before the version checks.
                                    byte[] bytes = RecordStoreUtil.readRecord(j + "");

                                    store.images[j] = Image.createImage(bytes, 0, bytes.length);

                                }
                            }

                        }

                        // Only indexes below the possibly clamped count are compared. After the
                        // no-cache branch, store.imageIds is the same array as imageIds, so no
                        // index is requested twice.
                        for (int i = 0; i < store.imageCount; i++) {

                            if (imageIds[i] != store.imageIds[i]) {

                                ServerRequests.getInstance().requestImage((short) i);
                                store.pending++;
                            }
                        }

                        // added is positive only when the cache held fewer images than the server
                        // lists. For example, 5 cached and 7 listed give 2, so indexes 5 and 6 are
                        // requested and pending rises by 2.
                        int added = imageCount - store.imageCount;
                        if (added > 0) {
                            // The id array grows to the server's length, and the cached ids are
                            // copied into its start.
                            short[] oldIds = store.imageIds;
                            store.imageIds = new short[imageIds.length];
                            for (int j = 0; j < oldIds.length; j++) {
                                store.imageIds[j] = oldIds[j];
                            }

                            for (int i = store.imageCount; i < imageCount; i++) {
                                ServerRequests.getInstance().requestImage((short) i);
                                store.pending++;
                            }
                            // The index saved with each new image must count the added slots too.
                            store.imageCount = imageCount;

                        }

                        // Regions, avatars and foods follow the same rule. With no cached copy,
                        // the server version is recorded and the data requested; with a cached
                        // copy, a request goes out only when the stored version differs. Each
                        // request adds one to pending.
                        if (!store.loadRegions()) {
                            store.regionVersion = regionVersion;
                            ServerRequests.getInstance().requestRegions();
                            store.pending++;
                        } else {

                            if (store.regionVersion != regionVersion) {
                                store.regionVersion = regionVersion;
                                ServerRequests.getInstance().requestRegions();

                                store.pending++;
                            }
                        }
                        if (!store.loadAvatars()) {
                            store.avatarVersion = avatarVersion;
                            ServerRequests.getInstance().requestAvatars();

                            store.pending++;
                        } else {

                            if (store.avatarVersion != avatarVersion) {
                                store.avatarVersion = avatarVersion;
                                ServerRequests.getInstance().requestAvatars();

                                store.pending++;
                            }
                        }

                        if (!store.loadFoods()) {
                            store.foodVersion = foodVersion;
                            ServerRequests.getInstance().requestItemInfo();

                            store.pending++;
                        } else {
                            if (store.foodVersion != foodVersion) {
                                store.foodVersion = foodVersion;
                                ServerRequests.getInstance().requestItemInfo();
                                store.pending++;
                            }
                        }
                        // ko thay doi gi ca =>>> vao game
                        if (store.pending == 0) {
                            // pending is 0 only when every cached part matched and nothing was
                            // requested, so the city screen opens at once.
                            CityScreen.getInstance().onShow();
                        }
                        break;

                    }

            }
        } catch (Exception e) {
            // Errors are only printed; pending and anything already written to the store stay as
            // they were when the exception hit.
            e.printStackTrace();
        }
    }
}
