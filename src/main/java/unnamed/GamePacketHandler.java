package unnamed;

import Main.GameMidlet;

import java.util.Vector;

/**
 * Routes incoming packets by command byte. Each case reads fields in the order the sender wrote
 * them, and stops early when a marker value means later fields are absent.
 */
public final class GamePacketHandler implements PacketListener {

    public static GamePacketHandler instance = new GamePacketHandler();
    private GameState parkState = new GameState();

    /**
     * Any read or handling exception ends the work for this packet. The catch at the bottom prints
     * it, so the rest of that case is skipped.
     */
    public final void handlePacket(Packet packet) {

        try {
            switch (packet.command) {
                // Purchase/eat result. An item id of -1 means failure, and no amount follows it on
                // the wire.
                case -38:
                    short itemId = packet.reader().readShort();
                    System.out.println("iditem: " + itemId);
                    int amount = 0;
                    // The int amount exists only for a valid id, so it must be read only in that
                    // branch.
                    if (itemId != -1) {
                        amount = packet.reader().readInt();
                    }
                    final short shortId = itemId;
                    final int amount1 = amount;
                    // The waiting dialog is closed before either outcome, so a failure also
                    // dismisses it.
                    Main.MainCanvas.hideDialog();
                    if (shortId == -1) {
                        Main.MainCanvas.showMessage("Giao dịch không thành công.");
                        return;
                    }

                    // Money is updated only if the id matches a known food. An unknown id leaves
                    // the balance unchanged and shows nothing.
                    FoodItem item = FoodItem.findById(Main.MainCanvas.avatarData.foods, shortId);
                    if (item != null) {
                        // The amount replaces the balance rather than being added to it.
                        GameMidlet.myPlayer.setMoney(amount1);
                        Main.MainCanvas.showMessage("Bạn vừa ăn " + item.displayName + " xong");
                    }
                    return;

                case -1:
                    byte index = packet.reader().readByte();
                    System.out.println("index: " + index);
                    final byte parkIndex = index;
                    System.out.println("park handlers: " + parkIndex);
                    // The index is stored globally and the prompt and wait flags are cleared for
                    // every index, even those with no case below.
                    GameMidlet.parkIndex = parkIndex;
                    ServerHelper.promptOpen = false;
                    WaitScreen.active = false;

                    switch (parkIndex) {
                        case 3:
                            // The handler is swapped before the request goes out, so the reply is
                            // routed by RoomPacketRouter.
                            ScreenManager.getInstance().handler = RoomPacketRouter.instance;
                            World park = Main.MainCanvas.world;
                            // Area types 0, 1, 2 and 3 send 3, 7, 5 and 1 respectively. Any other
                            // area type sends nothing.
                            switch (park.areaType) {
                                case 0:
                                    MessageSender.getInstance().sendTL(3);
                                    return;
                                case 1:
                                    MessageSender.getInstance().sendTL(7);
                                    return;
                                case 2:
                                    MessageSender.getInstance().sendTL(5);
                                    return;
                                case 3:
                                    MessageSender.getInstance().sendTL(1);
                                    return;
                            }
                            return;
                        case 8:
                            ScreenManager.getInstance().handler = MapPacketRouter.instance;
                            // a pending shop tab is reopened after entering the map
                            if (Main.MainCanvas.world.reopenFirstTab || Main.MainCanvas.world.reopenThirdTab || Main.MainCanvas.world.reopenSecondTab) {
                                // Only one tab is reopened, checked in the order first, third,
                                // second. That maps to categories 0, 2 and 1.
                                if (Main.MainCanvas.world.reopenFirstTab) {
                                    ItemCache.getInstance().selectCategory(0, GameMidlet.myPlayer.gender);
                                } else if (Main.MainCanvas.world.reopenThirdTab) {
                                    ItemCache.getInstance().selectCategory(2, GameMidlet.myPlayer.gender);
                                } else if (Main.MainCanvas.world.reopenSecondTab) {
                                    ItemCache.getInstance().selectCategory(1, GameMidlet.myPlayer.gender);
                                }
                                ItemCache.getInstance().loadItems();
                                ItemCache.getInstance().show();
                                // All three flags are cleared so the shop does not reopen on the
                                // next entry.
                                Main.MainCanvas.world.reopenFirstTab = false;
                                Main.MainCanvas.world.reopenThirdTab = false;
                                Main.MainCanvas.world.reopenSecondTab = false;
                            } else {
                                // With no pending tab, normal map loading runs instead.
                                LoadingManager.getInstance().load();
                            }
                            return;
                    }

                    return;
                case 50: // '2'
                    byte partnerTeam = packet.reader().readByte();
                    byte partnerId = packet.reader().readByte();
                    final byte partnerIndex = partnerId;
                    final byte match = partnerTeam;
                    final Vector players = new Vector();
                    short ii = 0;
                    short i = 0;
                    // Partner id -1 or -2 means no coordinates or player list follow. x and y stay
                    // 0 and the list stays empty.
                    if (partnerIndex != -1 && partnerIndex != -2) {
                        ii = packet.reader().readShort();
                        i = packet.reader().readShort();
                        // The count is a signed byte, so wire values of 128 and above read as
                        // negative and the loop adds no players.
                        final byte serverCount = packet.reader().readByte();
                        final int count = serverCount;
                        // Each player record holds id, name, item count, that many item ids, then
                        // x and y. Case 51 uses the same layout.
                        for (int f = 0; f < count; f++) {
                            final Player player = new Player();
                            player.id = packet.reader().readInt();
                            player.setName(packet.reader().readUTF());
                            final byte serverCountItem = packet.reader().readByte();
                            final int countItem = serverCountItem;
                            for (int g = 0; g < countItem; g++) {
                                final ItemSlot itemSlot = new ItemSlot();
                                itemSlot.id = packet.reader().readShort();
                                player.items.addElement(itemSlot);
                            }
                            player.x = packet.reader().readShort();
                            player.y = packet.reader().readShort();
                            players.addElement(player);
                        }
                    }

                    final short x = ii;
                    final short y = i;
                    System.out.println("on join park: " + partnerTeam + "   " + partnerId);
                    // On screens 12, 14 and 15 the world is cleared before joining and the dialog
                    // is hidden. On other screens the join adds to the existing world.
                    if (Main.MainCanvas.currentScreen.id == 12 || Main.MainCanvas.currentScreen.id == 15 || Main.MainCanvas.currentScreen.id == 14) {
                        final ItemCache svChat = ItemCache.getInstance();
                        Main.MainCanvas.world.clear();
                        Main.MainCanvas.world.onJoinPark((byte) partnerTeam, (byte) partnerId, players);
                        Main.MainCanvas.hideDialog();
                    } else {
                        Main.MainCanvas.world.onJoinPark((byte) partnerTeam, (byte) partnerId, players);
                    }
                    return;
                case 51: // '3'
                    // A single player record, read like those in case 50, that becomes the
                    // partner.
                    final Player player2 = new Player();
                    player2.id = packet.reader().readInt();
                    player2.setName(packet.reader().readUTF());
                    byte num2 = packet.reader().readByte();
                    for (int k = 0; k < num2; k++) {
                        final ItemSlot itemSlot2 = new ItemSlot();
                        itemSlot2.id = packet.reader().readShort();
                        player2.items.addElement(itemSlot2);
                    }
                    player2.x = packet.reader().readShort();
                    player2.y = packet.reader().readShort();
                    Main.MainCanvas.world.setPartner(player2);
                    return;
                case 53: // '5'
                    // Removes a player by id. An id not in the list is ignored.
                    final int serverId = packet.reader().readInt();
                    final int id = serverId;
                    final World park2 = Main.MainCanvas.world;

                    final int id2 = id;

                    final int index2 = Player.indexOfId(GameMap.players, id2);
                    if (index2 != -1) {
                        GameMap.players.removeElementAt(index2);
                    }

                    // A selection pointing at the removed player is cleared so it does not refer
                    // to a player no longer listed.
                    if (park2.selectedPlayer != null) {
                        if (park2.selectedPlayer.id == id2) {
                            park2.selectedPlayer = null;
                        }
                    }
                    return;
                case 54: // '6'
                    final Player player3 = new Player();
                    player3.id = packet.reader().readInt();
                    player3.x = packet.reader().readShort();
                    player3.y = packet.reader().readShort();
                    player3.direction = packet.reader().readByte();
                    final Player player4 = player3;
                    final World userInfo = Main.MainCanvas.world;
                    final Player hit = player4;
                    final World boss = userInfo;
                    // Moves reported for the local player's own id are ignored.
                    if (hit.id != GameMidlet.myPlayer.id) {
                        // A pending player is placed at this first reported position, set
                        // standing, and only then added to the player list.
                        if (boss.pendingPlayer != null) {
                            boss.pendingPlayer.x = hit.x;
                            boss.pendingPlayer.y = hit.y;
                            boss.pendingPlayer.targetX = hit.x;
                            boss.pendingPlayer.targetY = hit.y;
                            boss.pendingPlayer.direction = hit.direction;
                            boss.pendingPlayer.stand();
                            GameMap.players.addElement(boss.pendingPlayer);
                            boss.pendingPlayer = null;
                        }

                        final Player serverCount2 = Player.findById(GameMap.players, hit.id);
                        if (serverCount2 != null) {
                            // State -3 is reset to 0 before the step is queued.
                            if (serverCount2.state == -3) {
                                serverCount2.state = 0;
                            }
                            // Steps are queued on the path instead of moving the player directly.
                            serverCount2.path.addElement(new Position(hit.x, hit.y, hit.direction));
                        }
                    }
                    return;
                case 55: // '7'
                    final NamedValue namedValue = new NamedValue();
                    namedValue.value = packet.reader().readInt();
                    namedValue.name = packet.reader().readUTF();
                    final NamedValue v = namedValue;
                    final World park3 = Main.MainCanvas.world;
                    final NamedValue event = v;
                    final World b = park3;
                    // The event is queued even when the sender is unknown. Only the chat line
                    // needs a known player.
                    park3.pendingEvents.addElement(event);
                    final Player serverCount3 = Player.findById(GameMap.players, event.value);
                    if (serverCount3 != null) {
                        Main.MainCanvas.chatBox.addMessage("" + String.valueOf(serverCount3.name) + ": " + event.name);
                    }
                    return;
                case 57: // '9'
                    final int serverId2 = packet.reader().readInt();
                    final byte serverId3 = packet.reader().readByte();
                    final int p1 = serverId2;
                    final byte p2 = serverId3;
                    Player player5;
                    // The local player's own id and unknown ids are ignored.
                    if (p1 != GameMidlet.myPlayer.id && (player5 = Player.findById(GameMap.players, p1)) != null) {
                        // codes from 100 up are actions, lower ones emotions
                        if (p2 >= 100) {
                            // For example, code 103 plays action 3.
                            player5.playAction(p2 - 100);
                        } else {
                            player5.showEmotion(p2);
                        }
                    }
                    return;
                case 58: // ':'
                    final int giftType = packet.reader().readInt();
                    final int targetPlayerId = packet.reader().readInt();
                    final short giftId = packet.reader().readShort();
                    String giftName = "";
                    // A name string follows only when the gift id is -1. Case 59 uses the same
                    // layout.
                    if (giftId == -1) {
                        giftName = packet.reader().readUTF();
                    }
                    Main.MainCanvas.world.onGiftGiven(giftType, targetPlayerId, giftId, giftName);
                    return;
                case 59: // ';'
                    final int x1 = packet.reader().readInt();
                    final int x2 = packet.reader().readInt();
                    final short x3 = packet.reader().readShort();
                    String s = "";
                    if (x3 == -1) {
                        s = packet.reader().readUTF();
                    }
                    Main.MainCanvas.world.onGift(x1, x2, x3, s);
                    return;
                case 60: // '<'
                    // A count byte is followed by that many bytes, each widened to int. A negative
                    // count throws when the array is created, and the packet is dropped.
                    final byte num3 = packet.reader().readByte();
                    final int[] array = new int[num3];
                    for (int l = 0; l < num3; l++) {
                        array[l] = packet.reader().readByte();
                    }
                    final int[] v2 = array;
                    final World user = Main.MainCanvas.world;
                    final int[] responseData = v2;
                    final World myUser = user;
                    ResultScreen.getInstance().setResults(responseData);
                    ResultScreen.getInstance().setWorld(myUser);
                    Main.MainCanvas.hideDialog();
                    return;
                // Unknown commands are ignored.
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
