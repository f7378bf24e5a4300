/*
 * Decodes incoming server packets by type and hands the values to the farm and room screens. Each
 * case reads fields from packet.input() in the order the server writes them and then returns, so a
 * changed field must keep that order, since each read starts where the previous one ended. Farm
 * content spans several packets: type 51 compares cached part versions with the server's and marks
 * what WaitScreen must fetch, while types 54, 55 and 56 deliver parts, image placements and tree
 * data into GameCanvas.farm. Unknown types are ignored.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class PacketHandler implements PacketListener {

    /**
     * Created eagerly, so it exists as soon as the class loads.
     */
    public static PacketHandler instance = new PacketHandler();
    private PacketBuffer buffer = new PacketBuffer();

    public final void handlePacket(Packet packet) {

        try {
            int index;
            switch (packet.type) {
                case -1:
                    // The byte is recorded in GameMidlet.screenIndex for every value, but only 8
                    // switches the current screen to MapPacketRouter and starts loading.
                    index = packet.input().readByte();
                    System.out.println("index: "+ index);

                    switch ((byte) (GameMidlet.screenIndex = (byte) index)) {
                        case 8:
                            ScreenManager.getInstance().currentScreen = MapPacketRouter.instance;
                            LoadingManager.getInstance().start();

                    }

                return;
                case 61:
                    int id;

                    System.out.println("onJoin: " + (id = packet.input().readInt()));
                    Vector slots = new Vector();
                    // An id of -1 carries no slot list, and onJoinRoom gets an empty Vector.
                    if (id != -1) {
                        int count = packet.input().readByte();
                        for (int i = 0; i < count; i++) {
                            SlotInfo info = new SlotInfo();
                            info.kind = packet.input().readByte();
                            // Slots of kind -1 end after the kind byte; other kinds carry a short,
                            // a level byte, a rank byte and three booleans. The short counts
                            // minutes and seconds is derived from it, e.g. 5 gives 300.
                            if (info.kind == -1)
                                slots.addElement(info);
                            else {
                                info.minutes = packet.input().readShort();
                                info.seconds = info.minutes * 60;
                                info.level = packet.input().readByte();
                                info.rank = packet.input().readByte();
                                info.locked = packet.input().readBoolean();
                                info.busy = packet.input().readBoolean();
                                info.reserved = packet.input().readBoolean();
                                slots.addElement(info);
                            }
                        }
                    }
                    PlayScreen.getInstance().onJoinRoom(id, slots);
                    return;
                case 60:
                    byte itemId;
                    short itemPrice;
                    
                    // Two lists follow, the first split by id and the second taken whole; each
                    // entry is an id byte and a short stored as stock.
                    int seedCount = packet.input().readByte();
                    Vector basicSeeds = new Vector();
                    Vector specialSeeds = new Vector();
                    for (int i = 0; i < seedCount; i++) {
                        FoodItem seed = new FoodItem();
                        itemId = packet.input().readByte();
                        itemPrice = packet.input().readShort();
                        seed.id = itemId;
                        seed.stock = itemPrice;
                        // 0x64 is 100, and since the id is a signed byte only ids 101 to 127 go to
                        // specialSeeds; negative ids fall into basicSeeds.
                        if (itemId > 0x64) {
                            specialSeeds.addElement(seed);
                        } else {
                            basicSeeds.addElement(seed);
                        }
                    }

                    int regularSeedCount = packet.input().readByte();
                    Vector regularSeeds = new Vector();
                    for (int i = 0; i < regularSeedCount; i++) {
                        FoodItem seed = new FoodItem();
                        itemId = packet.input().readByte();
                        seed.id = itemId;
                        itemPrice = packet.input().readShort();
                        seed.stock = itemPrice;
                        regularSeeds.addElement(seed);
                    }
PlayScreen.getInstance().setItems(basicSeeds, regularSeeds, specialSeeds);
                    // The panel is shown only when no farm part downloads are pending, as counted
                    // by type 51.
                    if (GameCanvas.farm.pendingCount == 0) {
                        PlayScreen.getInstance().refresh();
                        PlayScreen.getInstance().showPanel();
                    }

                    return;
                case 66:
                    byte newDay = packet.input().readByte();
                    short newWeather = packet.input().readShort();
                    PlayScreen.getInstance().onUpdateTile(newDay, newWeather);
                    return;
                case 65:
                    byte animalState = packet.input().readByte();
                    byte animationId = packet.input().readByte();
                    byte secondaryAnimationId = -1;
                    // A third byte follows only when the animation id is 101; otherwise the
                    // secondary id stays -1.
                    if (animationId == 101) {
                        secondaryAnimationId = packet.input().readByte();
                    }
                    PlayScreen.getInstance().onAnimal(animalState, animationId, secondaryAnimationId);
                    return;
                case 64:
                    // The leading int is read to move past it; only type and action are passed on.
                    int animalId = packet.input().readInt();
                    byte animalType = packet.input().readByte();
                    byte animalAction = packet.input().readByte();
                    PlayScreen.getInstance().onAction(animalType, animalAction);
                    return;
                case 63:
                    int status = packet.input().readInt();
                    int amount = packet.input().readInt();
                    PlayScreen.getInstance().onMoney(status, amount);
                    return;
                case 62:
                    System.out.println("on buy");
                    FoodItem item = new FoodItem();
                    item.id = packet.input().readByte();
                    item.stock = packet.input().readByte();
                    // amount is the variable declared in case 63, which shares the switch's scope;
                    // here id and stock are bytes, not the byte and short of type 60.
                    amount = packet.input().readInt();
                    PlayScreen.getInstance().onBuy(item, amount);
                    return;
                case 67:
                    int farmState = packet.input().readInt();
                    PlayScreen.getInstance().onClose();
                    return;
                case 69:
                    // A single UTF string passed on as a message.
                    String messageFromNewUserInMyFarm = packet.input().readUTF();
                    PlayScreen.getInstance().onMessage(messageFromNewUserInMyFarm);
                    return;
                case 70:
                    System.out.println("on open cell");
                    int farmID = packet.input().readInt();
                    int cellIndex = packet.input().readInt();
                    PlayScreen.getInstance().onOpenCell(farmID, cellIndex);
                    return;
                case 51:
                    byte partCount;
                    System.out.println("on Set big data");
                    // Each of the partCount entries is an index short then a version short,
                    // followed by the versions of the first and second data blocks.
                    short[] indices = new short[partCount = packet.input().readByte()];
                    short[] versions = new short[partCount];

                    for (int j = 0; j < partCount; ++j) {
                        indices[j] = packet.input().readShort();
                        versions[j] = packet.input().readShort();
                    }

                    int firstVersion = packet.input().readInt();
                    int secondVersion = packet.input().readInt();

                    FarmState farm = GameCanvas.farm;
                    // pendingCount counts every download marked below; images gets one slot per
                    // server part.
                    farm.pendingCount = 0;
                    farm.images = new Image[partCount];

                    int n;
                    // With no cached parts, the server's count and versions are adopted and every
                    // part is marked; since partVersions is then the versions array itself, the
                    // comparison loop below adds nothing more.
                    if (!farm.hasPartData()) {
                        farm.partCount = partCount;
                        farm.partVersions = versions;
                        farm.firstVersion = -1;
                        farm.secondVersion = -1;

                        for (n = 0; n < partCount; ++n) {
                            WaitScreen.getInstance().markDirty((short) n);
                            farm.pendingCount++;
                        }

                    } else if (farm.partCount > 0) {
                        // A server with fewer parts than the cache keeps only as many.
                        if (farm.partCount > partCount) {
                            farm.partCount = partCount;
                        }
                        // cached parts are loaded from storage
                        for (n = 0; n < farm.partCount; ++n) {
                            byte[] data;
                            // Each cached part is decoded from the stored bytes named farm plus
                            // its index, e.g. farm0, farm1.
                            farm.images[n] = Image.createImage(data = Resources.readBytes("farm" + n), 0, data.length);
                        }
                    }

                    // A cached part whose version differs from the server's is marked for download
                    // again.
                    for (n = 0; n < farm.partCount; ++n) {
                        if (versions[n] != farm.partVersions[n]) {
                            WaitScreen.getInstance().markDirty((short) n);
                            farm.pendingCount++;
                        }
                    }

                    // Parts the server has beyond the cache are marked too: a cache of 3 against a
                    // server of 5 marks parts 3 and 4. partVersions grows to the server length
                    // with the old versions copied and the rest left 0.
                    if ((n = partCount - farm.partCount) > 0) {
                        short[] oldVersions = farm.partVersions;
                        farm.partVersions = new short[versions.length];
                        for (n = 0; n < oldVersions.length; ++n) {
                            farm.partVersions[n] = oldVersions[n];
                        }

                        for (n = farm.partCount; n < partCount; ++n) {
                            WaitScreen.getInstance().markDirty((short) n);
                            farm.pendingCount++;
                        }
                    }

                    // Each data block is fetched when absent or when its version changed, and its
                    // new version is recorded at once.
                    if (!farm.hasFirstData()) {
                        farm.firstVersion = firstVersion;
                        WaitScreen.getInstance().markFirst();
                        farm.pendingCount++;
                    } else if (farm.firstVersion != firstVersion) {
                        farm.firstVersion = firstVersion;
                        WaitScreen.getInstance().markFirst();
                        farm.pendingCount++;
                    }

                    if (!farm.hasSecondData()) {
                        farm.secondVersion = secondVersion;
                        WaitScreen.getInstance().markSecond();
                        farm.pendingCount++;
                    } else if (farm.secondVersion != secondVersion) {
                        farm.secondVersion = secondVersion;
                        WaitScreen.getInstance().markSecond();
                        farm.pendingCount++;
                    }

                    // With nothing to fetch, e.g. all versions unchanged, the wait ends at once.
                    if (farm.pendingCount == 0) {
                        WaitScreen.getInstance().complete();
                    }
                    return;
                case 55:
                    System.out.println("GET IMAGE");
                    short imageCount;
                    // Each image entry is two position shorts then four bytes: frame, layer, flipX
                    // and flipY.
                    ImageItem[] imageItems = new ImageItem[imageCount = packet.input().readShort()];
                    for (int i = 0; i < imageCount; i++) {
                        imageItems[i] = new ImageItem();
                        imageItems[i].x = packet.input().readShort();
                        imageItems[i].y = packet.input().readShort();
                        imageItems[i].frame = packet.input().readByte();
                        imageItems[i].layer = packet.input().readByte();
                        imageItems[i].flipX = packet.input().readByte();
                        imageItems[i].flipY = packet.input().readByte();
                    }

                    System.out.println("get Image farm");
                    GameCanvas.farm.setImages(imageCount, imageItems);
                    return;
                case 54:
                    System.out.println("GET BIG");
                    short x = packet.input().readShort();
                    short y = packet.input().readShort();
                    short length;
                    // The byte count is a short; a negative value makes the array allocation
                    // throw, which the catch below turns into a dropped packet.
                    byte[] data = new byte[length = packet.input().readShort()];
                    for (int i = 0; i < length; i++) {
                        data[i] = packet.input().readByte();
                    }

                    System.out.println("get big farm");
                    GameCanvas.farm.setPart(x, y, data);
                    return;
                case 56:
                    System.out.println("GET TREE INFO");
                    short treeCount;
                    TreeInfo[] trees = new TreeInfo[treeCount = packet.input().readShort()];
                    for (int i = 0; i < treeCount; i++) {
                        trees[i] = new TreeInfo();
                        // Each tree is a kind byte, a UTF name, two flag bytes, five shorts and
                        // then one short per entry of its preset stages array; a lower-case copy
                        // of the name is kept too.
                        trees[i].kind = packet.input().readByte();
                        trees[i].name = packet.input().readUTF();
                        trees[i].lowerName = trees[i].name.toLowerCase();
                        trees[i].flags[0] = packet.input().readByte();
                        trees[i].flags[1] = packet.input().readByte();
                        trees[i].maturity = packet.input().readShort();
                        trees[i].yield = packet.input().readShort();
                        trees[i].water = packet.input().readShort();
                        trees[i].sun = packet.input().readShort();
                        trees[i].harvestTime = packet.input().readShort();

                        for (int i1 = 0; i1 < trees[i].stages.length; ++i1) {
                            trees[i].stages[i1] = packet.input().readShort();
                        }
                    }

                    short itemCount;
                    // A price list follows the trees: an id byte and a price short per item.
                    FoodItem[] foodItems = new FoodItem[itemCount = packet.input().readShort()];
                    for (int i = 0; i < itemCount; i++) {
                        foodItems[i] = new FoodItem();
                        foodItems[i].id = packet.input().readByte();
                        foodItems[i].price = packet.input().readShort();
                    }

                    System.out.println("get tree info");
                    GameCanvas.farm.setTreeInfo(treeCount, trees, foodItems);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Any failure while reading or handing on a packet ends here; its later fields are
            // never read and the handler returns normally.
            e.printStackTrace();
            return;
        }
    }
}
