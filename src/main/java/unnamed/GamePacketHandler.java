/*
 * Decodes server packets by command code and applies them to the park world, the map's player list
 * and the active packet router. Each case reads its fields from packet.reader() in a fixed order,
 * so that order must match what the server writes. The commands cover eating food, switching
 * handlers, joining a park, a partner's arrival, players leaving and stepping, chat, emotions,
 * gifts and a result list. An exception while reading or applying a packet is printed, and the
 * rest of that packet is dropped.
 */
package unnamed;

import Main.GameMidlet;

import java.util.Vector;

public final class GamePacketHandler implements PacketListener {

    /**
     * Shared instance, created eagerly when the class loads.
     */
    public static GamePacketHandler instance = new GamePacketHandler();
    private GameState parkState = new GameState();

    public final void handlePacket(Packet packet) {

        // Any exception thrown in a case is caught at the bottom and printed, so it never reaches
        // the caller of handlePacket.
        try {
            switch (packet.command) {
                // Command -38 reports the result of eating. An item id of -1 means failure and
                // carries no amount. Otherwise the int that follows is read and becomes the
                // player's new money.
                case -38:
                    short itemId = packet.reader().readShort();
                    System.out.println("iditem: " + itemId);
                    int amount = 0;
                    if (itemId != -1) {
                        amount = packet.reader().readInt();
                    }
                    // The waiting dialog is hidden before either outcome is shown.
                    Main.MainCanvas.hideDialog();
                    if (itemId == -1) {
                        Main.MainCanvas.showMessage("Giao dịch không thành công.");
                        return;
                    }

                    // An id that matches no known food is ignored silently: money is not updated
                    // and no message appears.
                    FoodItem item = FoodItem.findById(Main.MainCanvas.avatarData.foods, itemId);
                    if (item != null) {
                        GameMidlet.myPlayer.setMoney(amount);
                        Main.MainCanvas.showMessage("Bạn vừa ăn " + item.displayName + " xong");
                    }
                    return;

                // Command -1 carries the index of a handler to switch to, and it first clears the
                // open-prompt and wait flags. Index 3 routes later packets to RoomPacketRouter and
                // sends a TL request chosen by area type. Index 8 routes them to MapPacketRouter.
                // Any other index only updates parkIndex and the flags.
                case -1:
                    byte index = packet.reader().readByte();
                    System.out.println("index: " + index);
                    System.out.println("park handlers: " + index);
                    GameMidlet.parkIndex = index;
                    ServerHelper.promptOpen = false;
                    WaitScreen.active = false;

                    switch (index) {
                        case 3:
                            ScreenManager.getInstance().handler = RoomPacketRouter.instance;
                            // The area type sets the sendTL argument: 0 sends 3, 1 sends 7, 2
                            // sends 5 and 3 sends 1. Any other area type sends nothing.
                            switch (Main.MainCanvas.world.areaType) {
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
                                // Only one tab is reopened even when several flags are set. The
                                // first tab wins, then the third, then the second. loadItems runs
                                // before show, and all three flags are cleared afterwards so the
                                // reopening happens once.
                                if (Main.MainCanvas.world.reopenFirstTab) {
                                    ItemCache.getInstance().selectCategory(0, GameMidlet.myPlayer.gender);
                                } else if (Main.MainCanvas.world.reopenThirdTab) {
                                    ItemCache.getInstance().selectCategory(2, GameMidlet.myPlayer.gender);
                                } else if (Main.MainCanvas.world.reopenSecondTab) {
                                    ItemCache.getInstance().selectCategory(1, GameMidlet.myPlayer.gender);
                                }
                                ItemCache.getInstance().loadItems();
                                ItemCache.getInstance().show();
                                Main.MainCanvas.world.reopenFirstTab = false;
                                Main.MainCanvas.world.reopenThirdTab = false;
                                Main.MainCanvas.world.reopenSecondTab = false;
                            } else {
                                // With no pending tab, the normal loading step runs instead.
                                LoadingManager.getInstance().load();
                            }
                            return;
                    }

                    return;
                // Command 50 is the join-park reply: a team byte and a partner id. Unless the
                // partner id is -1 or -2, a position and a count follow, then that many players,
                // each with an id, a name, a count of item ids, the item ids and a position. For
                // -1 or -2 nothing more is read and the player list stays empty.
                case 50: // '2'
                    byte partnerTeam = packet.reader().readByte();
                    byte partnerId = packet.reader().readByte();
                    final Vector players = new Vector();
                    short x = 0;
                    short y = 0;
                    if (partnerId != -1 && partnerId != -2) {
                        x = packet.reader().readShort();
                        y = packet.reader().readShort();
                        final byte count = packet.reader().readByte();
                        for (int f = 0; f < count; f++) {
                            final Player player = new Player();
                            player.id = packet.reader().readInt();
                            player.setName(packet.reader().readUTF());
                            final byte itemCount = packet.reader().readByte();
                            for (int g = 0; g < itemCount; g++) {
                                final ItemSlot itemSlot = new ItemSlot();
                                itemSlot.id = packet.reader().readShort();
                                player.items.addElement(itemSlot);
                            }
                            player.x = packet.reader().readShort();
                            player.y = packet.reader().readShort();
                            players.addElement(player);
                        }
                    }

                    System.out.println("on join park: " + partnerTeam + "   " + partnerId);
                    // When the current screen id is 12, 15 or 14, the world is cleared before the
                    // join and the dialog is hidden afterwards. From any other screen the join is
                    // applied without clearing.
                    if (Main.MainCanvas.currentScreen.id == 12 || Main.MainCanvas.currentScreen.id == 15 || Main.MainCanvas.currentScreen.id == 14) {
                        ItemCache.getInstance();
                        Main.MainCanvas.world.clear();
                        Main.MainCanvas.world.onJoinPark(partnerTeam, partnerId, players);
                        Main.MainCanvas.hideDialog();
                    } else {
                        Main.MainCanvas.world.onJoinPark(partnerTeam, partnerId, players);
                    }
                    return;
                // Command 51 describes one partner in the same layout as a player entry in command
                // 50 and hands it to the world as its partner.
                case 51: // '3'
                    final Player partner = new Player();
                    partner.id = packet.reader().readInt();
                    partner.setName(packet.reader().readUTF());
                    byte itemCount = packet.reader().readByte();
                    for (int k = 0; k < itemCount; k++) {
                        final ItemSlot itemSlot = new ItemSlot();
                        itemSlot.id = packet.reader().readShort();
                        partner.items.addElement(itemSlot);
                    }
                    partner.x = packet.reader().readShort();
                    partner.y = packet.reader().readShort();
                    Main.MainCanvas.world.setPartner(partner);
                    return;
                // Command 53 removes the player with that id from the map list, if present, and
                // clears the world's selection when that player was selected.
                case 53: // '5'
                    final int id = packet.reader().readInt();
                    final World park = Main.MainCanvas.world;

                    final int playerIndex = Player.indexOfId(GameMap.players, id);
                    if (playerIndex != -1) {
                        GameMap.players.removeElementAt(playerIndex);
                    }

                    if (park.selectedPlayer != null) {
                        if (park.selectedPlayer.id == id) {
                            park.selectedPlayer = null;
                        }
                    }
                    return;
                // Command 54 is a movement step: an id, a position and a direction. Steps carrying
                // the local player's id are ignored.
                case 54: // '6'
                    final Player step = new Player();
                    step.id = packet.reader().readInt();
                    step.x = packet.reader().readShort();
                    step.y = packet.reader().readShort();
                    step.direction = packet.reader().readByte();
                    final World world = Main.MainCanvas.world;
                    if (step.id != GameMidlet.myPlayer.id) {
                        // A pending player, whatever its id, is placed standing at this step's
                        // position with its target set there too. It is then added to the map list
                        // before the lookup below and the pending slot is emptied.
                        if (world.pendingPlayer != null) {
                            world.pendingPlayer.x = step.x;
                            world.pendingPlayer.y = step.y;
                            world.pendingPlayer.targetX = step.x;
                            world.pendingPlayer.targetY = step.y;
                            world.pendingPlayer.direction = step.direction;
                            world.pendingPlayer.stand();
                            GameMap.players.addElement(world.pendingPlayer);
                            world.pendingPlayer = null;
                        }

                        final Player player = Player.findById(GameMap.players, step.id);
                        if (player != null) {
                            // State -3 is reset to 0. Each step is appended to the player's path,
                            // not applied at once.
                            if (player.state == -3) {
                                player.state = 0;
                            }
                            player.path.addElement(new Position(step.x, step.y, step.direction));
                        }
                    }
                    return;
                // Command 55 is chat: a player id and text. The event is queued on the world even
                // when the sender is not in the map list. Only a known sender's line is added to
                // the chat box, as "name: text".
                case 55: // '7'
                    final NamedValue event = new NamedValue();
                    event.value = packet.reader().readInt();
                    event.name = packet.reader().readUTF();
                    Main.MainCanvas.world.pendingEvents.addElement(event);
                    final Player sender = Player.findById(GameMap.players, event.value);
                    if (sender != null) {
                        Main.MainCanvas.chatBox.addMessage("" + String.valueOf(sender.name) + ": " + event.name);
                    }
                    return;
                // Command 57 animates another player. For example, code 103 plays action 3 and
                // code 7 shows emotion 7. Packets for the local player or for an id that is not on
                // the map are ignored.
                case 57: // '9'
                    final int playerId = packet.reader().readInt();
                    final byte code = packet.reader().readByte();
                    Player actor;
                    if (playerId != GameMidlet.myPlayer.id && (actor = Player.findById(GameMap.players, playerId)) != null) {
                        // codes from 100 up are actions, lower ones emotions
                        if (code >= 100) {
                            actor.playAction(code - 100);
                        } else {
                            actor.showEmotion(code);
                        }
                    }
                    return;
                // Command 58 passes the sender id, target id, gift id and error text to the
                // world's onGiftGiven.
                case 58: // ':'
                    final int senderId = packet.reader().readInt();
                    final int targetPlayerId = packet.reader().readInt();
                    final short giftId = packet.reader().readShort();
                    String error = "";
                    // An error text follows only when the gift id is -1. Case 59 uses the same
                    // layout.
                    if (giftId == -1) {
                        error = packet.reader().readUTF();
                    }
                    Main.MainCanvas.world.onGiftGiven(senderId, targetPlayerId, giftId, error);
                    return;
                // Command 59 uses the same four-field layout but passes it to onGift instead.
                case 59: // ';'
                    final int actorId = packet.reader().readInt();
                    final int targetId = packet.reader().readInt();
                    final short actionId = packet.reader().readShort();
                    String errorText = "";
                    if (actionId == -1) {
                        errorText = packet.reader().readUTF();
                    }
                    Main.MainCanvas.world.onGift(actorId, targetId, actionId, errorText);
                    return;
                // Command 60 is a count byte followed by that many result bytes, each widened to
                // an int. The result screen receives the list and the current world, and then the
                // dialog is hidden. A negative count makes the array allocation throw, and the
                // catch below prints it.
                case 60: // '<'
                    final byte resultCount = packet.reader().readByte();
                    final int[] results = new int[resultCount];
                    for (int l = 0; l < resultCount; l++) {
                        results[l] = packet.reader().readByte();
                    }
                    ResultScreen.getInstance().setResults(results);
                    ResultScreen.getInstance().setWorld(Main.MainCanvas.world);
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
