package Main;

/*
 * Decodes server messages for the table lobby and the gomoku match and applies them to client
 * state. handlePacket switches on the packet's command code and reads that command's fields from
 * the packet input in a fixed wire order, so each read must keep the order and width the server
 * writes. Most cases first compare the packet's room and table bytes with GameManager (seat and
 * table state) or with GomokuScreen (the running match), and ignore packets for other tables.
 * Table and item lists go to TradeUtil, seat changes to GameManager, and moves and results to
 * GomokuScreen, while dialogs are raised through GameCanvas.
 */
import java.util.Vector;

import unnamed.MenuItem;

public final class GamePacketHandler implements PacketHandler4 {

    /**
     * Handed to the command object of the kick dialog; the list cases call TradeUtil
     * statically instead.
     */
    private TradeUtil roomManager = new TradeUtil();
    /**
     * One shared handler; the class holds no per-packet state, so a single instance serves every
     * message.
     */
    public static GamePacketHandler instance = new GamePacketHandler();

    /**
     * Any exception, including input that runs out mid-record, is caught below and only printed. A
     * malformed packet therefore stops its case part way and keeps any state changes already made.
     */
    public final void handlePacket(Packet pkg) {
        try {

            switch (pkg.command) {

                case 37:
                    // Item records repeat until the input is exhausted, each a byte type followed
                    // by three ints (id, price, level), 13 bytes in all; a packet with no records
                    // still applies an empty vector.
                    Vector items = new Vector();
                    while (pkg.getInput().available() > 0) {
                        ItemInfo item = new ItemInfo();
                        item.type = pkg.getInput().readByte();
                        item.id = pkg.getInput().readInt();
                        item.price = pkg.getInput().readInt();
                        item.level = pkg.getInput().readInt();
                        items.addElement(item);
                    }

                    TradeUtil.applyItems(items);
                    break;

                // Full table snapshot: room and table bytes, two ints, then one record per seat
                // until the input ends.
                case 8:
                    final byte roomId = pkg.getInput().readByte();
                    final byte tableId = pkg.getInput().readByte();
                    final int money = pkg.getInput().readInt();
                    final int trade = pkg.getInput().readInt();
                    Vector infos = new Vector();
                    Vector players = new Vector();
                    while (pkg.getInput().available() > 0) {
                        PlayerInfo info = new PlayerInfo();
                        Player2 player = new Player2();

                        // An id of -1 marks an empty seat and carries no further fields, so the
                        // next read is already the following seat's id. That seat still gets an
                        // entry in both vectors, with an empty name.
                        info.id = pkg.getInput().readInt();
                        if (info.id == -1) {
                            info.name = "";
                        } else {
                            info.name = pkg.getInput().readUTF();
                            info.money = pkg.getInput().readInt();
                            // A signed byte count is followed by that many short item ids, stored
                            // as ItemSlot entries on the Player2 built alongside this PlayerInfo.
                            int nItems = pkg.getInput().readByte();
                            for (int i = 0; i < nItems; i++) {
                                ItemSlot slot = new ItemSlot();
                                slot.itemId = pkg.getInput().readShort();
                                player.items.addElement(slot);
                            }

                            info.setLevel(pkg.getInput().readInt());
                            info.ready = pkg.getInput().readBoolean();
                            // The snapshot also refreshes the local player's own level and score
                            // when their seat appears in it.
                            if (info.id == GameMidlet.player.id) {
                                GameMidlet.player.setLevel(info.getLevel());
                                GameMidlet.player.money = info.money;
                            }
                        }
                        player.label = info.name;
                        player.mapId = info.id;
                        infos.addElement(info);
                        players.addElement(player);
                    }

                    // infos and players are parallel vectors: index i in each describes the same
                    // seat.
                    TradeUtil.applyTrade(roomId, tableId, money, trade, infos, players);
                    break;

                case 9:
                    final byte roomId2 = pkg.getInput().readByte();
                    final byte tableId2 = pkg.getInput().readByte();
                    // seat1 is passed as the speaker's id; the notice is shown only for the room
                    // and table the client currently sits at.
                    final int seat1 = pkg.getInput().readInt();
                    final String text = pkg.getInput().readUTF();
                    if ((GameManager.getInstance().roomId == roomId2)
                            && (GameManager.getInstance().tableId == tableId2)) {
                        GameManager.getInstance().showNotice(seat1, text);
                    }
                    break;

                case 11:
                    final byte roomId3 = pkg.getInput().readByte();
                    final byte tableId3 = pkg.getInput().readByte();
                    final int seat2 = pkg.getInput().readInt();

                    if ((GameManager.getInstance().roomId == roomId3)
                            && (GameManager.getInstance().tableId == tableId3)) {
                        // seat2 is a player id. The seat is cleared first; then, when it is the
                        // local player, the menu is hidden and a single OK dialog is shown whose
                        // command receives roomManager.
                        GameManager.getInstance().clearSeat(seat2);

                        if (seat2 == GameMidlet.player.id) {
                            GameCanvas.menu.visible = false;
                            Vector options = new Vector();
                            options.addElement(new MenuItem("OK", new KickConfirmCommand(roomManager)));
                            GameCanvas.showOptions("Bạn bị kick bởi chủ bàn", options);
                        }
                    }
                    break;

                case 12:
                    // A player taking one seat: byte seat index, id, name, score, item count with
                    // short item ids, then level. A newcomer is never marked ready.
                    PlayerInfo info2 = new PlayerInfo();
                    Player2 player2 = new Player2();

                    final byte seat = pkg.getInput().readByte();
                    info2.id = pkg.getInput().readInt();
                    info2.name = pkg.getInput().readUTF();
                    info2.money = pkg.getInput().readInt();

                    int nItems = pkg.getInput().readByte();
                    for (int i = 0; i < nItems; i++) {
                        ItemSlot slot = new ItemSlot();
                        slot.itemId = pkg.getInput().readShort();
                        player2.items.addElement(slot);

                    }
                    player2.mapId = info2.id;
                    player2.label = info2.name;
                    // Level comes after the item list on the wire, so these reads must stay in
                    // this order.
                    info2.setLevel(pkg.getInput().readInt());
                    info2.ready = false;

                    GameManager.getInstance().setSeat(seat, info2, player2);
                    break;

                case 14:
                    // Not filtered by room or table: the leaver's seat is cleared, ownership
                    // passes to master and all ready flags reset. The win alert appears only while
                    // a match is active on GomokuScreen.
                    final int dead = pkg.getInput().readInt();
                    final int master = pkg.getInput().readInt();
                    if (GomokuScreen.getInstance().active) {
                        GomokuScreen.getInstance().showAlert("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
                    }
                    GameManager.getInstance().clearSeat(dead);
                    GameManager.getInstance().setOwner(master);
                    GameManager.getInstance().clearReady();
                    break;

                case 16:
                    final int player4 = pkg.getInput().readInt();
                    final boolean ready = pkg.getInput().readBoolean();
                    // The open dialog is closed only for the local player's own ready change, but
                    // every change updates that seat's flag.
                    if (player4 == GameMidlet.player.id) {
                        GameCanvas.closeDialog();
                    }
                    GameManager.getInstance().setSeatReady(player4, ready);
                    break;

                case 19:
                    final byte roomId2Card = pkg.getInput().readByte();
                    final byte tableId2Card = pkg.getInput().readByte();
                    final int owner = pkg.getInput().readInt();
                    if (GameManager.getInstance().roomId == roomId2Card && GameManager.getInstance().tableId == tableId2Card) {
                        GameManager.getInstance().resetBets(owner);
                    }
                    break;

                /*
                 * SERVER = > CLIENT: byte (<i>roomId</i>)<br>
                 * byte (<i>tableId</i>)<br> byte (<i>turnSeconds</i>)<br> int
                 * (<i>firstPlayerId</i>)
                 */
                case 20:
                    // As the comment above describes, color carries the turn length in seconds and
                    // started the first player's id, and startGame receives them in that order.
                    // closeDialog runs even when the start is for another table.
                    final byte roomId5 = pkg.getInput().readByte();
                    final byte tableId5 = pkg.getInput().readByte();
                    final byte color = pkg.getInput().readByte();
                    final int started = pkg.getInput().readInt();
                    GameCanvas.closeDialog();
                    if ((GameManager.getInstance().tableId == tableId5)
                            && (GameManager.getInstance().roomId == roomId5)) {
                        // Clears overlay layers, shares GameManager's seat vector as pieces and
                        // copies room and table into GomokuScreen. The in-game cases below test
                        // GomokuScreen's ids, so they accept this table's packets only after this
                        // copy.
                        GameCanvas.layers.removeAllElements();
                        GomokuScreen.getInstance().pieces = GameManager.getInstance().seats;
                        GomokuScreen.getInstance().roomId = GameManager.getInstance().roomId;
                        GomokuScreen.getInstance().tableId = GameManager.getInstance().tableId;

                        GomokuScreen.getInstance().startGame(started, color);
                        GomokuScreen.getInstance().onShow();
                    }
                    break;

                /*
                 * SERVER = > CLIENT: byte (<i>roomId</i>)<br>
                 * byte (<i>tableId</i>)<br> int (<i>playerId</i>)<br> byte
                 * (<i>x</i>)<br> byte (<i>y</i>)<br> int (<i>YOUR turn</i>)
                 */
                case 21:
                    // point is the id of the player whose stone lands at x2,y2, and turn is the id
                    // of the player to move next.
                    final byte roomId6 = pkg.getInput().readByte();
                    final byte tableId6 = pkg.getInput().readByte();
                    final int point = pkg.getInput().readInt();
                    final byte x2 = pkg.getInput().readByte();
                    final byte y2 = pkg.getInput().readByte();
                    final int turn = pkg.getInput().readInt();

                    if ((GomokuScreen.getInstance().tableId == tableId6)
                            && (GomokuScreen.getInstance().roomId == roomId6)) {
                        GomokuScreen.getInstance().applyMove(point, x2, y2, turn);
                    }
                    break;

                case 22:
                    final byte roomId63 = pkg.getInput().readByte();
                    final byte tableId63 = pkg.getInput().readByte();
                    final int point33 = pkg.getInput().readInt();
                    final byte x233 = pkg.getInput().readByte();
                    final byte y233 = pkg.getInput().readByte();

                    if ((GomokuScreen.getInstance().tableId == tableId63)
                            && (GomokuScreen.getInstance().roomId == roomId63)) {

                        // Passing -1 as the next turn leaves nobody able to place. applyMove also
                        // runs checkWin, which sets the winning line paint draws, before showAlert
                        // deactivates the screen.
                        GomokuScreen.getInstance().applyMove(point33, x233, y233, -1);
                        String nameoe;
                        nameoe = GomokuScreen.getInstance().getNameOf(point33);
                        GomokuScreen.getInstance().showAlert(nameoe + " đã chiến thắng");
                        GameManager.getInstance().clearReady();

                    }
                    break;

                case 23:
                    final byte roomId7 = pkg.getInput().readByte();
                    final byte tableId7 = pkg.getInput().readByte();
                    // playerId is the player whose time ran out. The local player gets the loss
                    // text; any other id means the local player won.
                    final int playerId = pkg.getInput().readInt();
                    if ((GomokuScreen.getInstance().tableId == tableId7)
                            && (GomokuScreen.getInstance().roomId == roomId7)) {
                        String ttt;
                        if (playerId == GameMidlet.player.id) {
                            ttt = "Bạn thua do hết giờ mà ko đánh";
                        } else {
                            ttt = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                        }
                        GomokuScreen.getInstance().showAlert(ttt);
                        GameManager.getInstance().clearReady();
                    }

                    break;

                /*
                 * SERVER => CLIENT: byte (<i>roomId</i>)<br> byte
                 * (<i>tableId</i>)<br>
                 */
                case 24:
                    final byte tableRoomId1 = pkg.getInput().readByte();
                    final byte tableId8 = pkg.getInput().readByte();
                    if ((GomokuScreen.getInstance().tableId == tableId8)
                            && (GomokuScreen.getInstance().roomId == tableRoomId1)) {
                        // Draw request: the OK and reject commands each carry the GomokuScreen, and the
                        // dialog appears only for the table being played.
                        Vector vOptions = new Vector();
                        vOptions.addElement(new MenuItem("OK", new AcceptDrawCommand(GomokuScreen.getInstance())));
                        vOptions.addElement(new MenuItem("Không", new RejectDrawCommand(GomokuScreen.getInstance())));
                        GameCanvas.showOptions("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", vOptions);
                    }
                    break;

                /*
                 * SERVER => CLIENT: byte (<i>roomId</i>)<br> byte
                 * (<i>tableId</i>)<br>
                 */
                case 25:
                    final byte tableRoomId12 = pkg.getInput().readByte();
                    final byte tableId9 = pkg.getInput().readByte();
                    if ((GomokuScreen.getInstance().tableId == tableId9)
                            && (GomokuScreen.getInstance().roomId == tableRoomId12)) {
                        // An agreed draw ends the match like a win or loss: showAlert deactivates
                        // the screen and the ready flags are cleared.
                        GomokuScreen.getInstance().showAlert("Ván hòa.");
                        GameManager.getInstance().clearReady();
                    }
                    break;

                /*
                 * SERVER => CLIENT: byte (<i>roomId</i>)<br> byte
                 * (<i>tableId</i>)<br>
                 */
                case 26:
                    final byte tableRoomId123 = pkg.getInput().readByte();
                    final byte tableId96 = pkg.getInput().readByte();
                    if ((GomokuScreen.getInstance().tableId == tableId96)
                            && (GomokuScreen.getInstance().roomId == tableRoomId123)) {
                        // Uses GameManager's alert rather than GomokuScreen's, so the match stays
                        // active and play continues after a refused draw.
                        GameManager.getInstance().showAlert("Đối thủ không đồng ý");
                    }
                    break;

                /*
                 * SERVER => CLIENT: byte (<i>roomId</i>)<br> byte
                 * (<i>tableId</i>)<br>
                 */
                case 27:
                    final byte roomId1237 = pkg.getInput().readByte();
                    final byte tableId97 = pkg.getInput().readByte();
                    // Besides the room and table bytes, this case reads an int player id. When it
                    // equals the local player's id the loss text is shown, otherwise the win text.
                    final int playerId7 = pkg.getInput().readInt();
                    if ((GomokuScreen.getInstance().tableId == tableId97)
                            && (GomokuScreen.getInstance().roomId == roomId1237)) {
                        String m;
                        if (playerId7 == GameMidlet.player.id) {
                            m = "Bạn thua";
                        } else {
                            m = "Bạn thắng";
                        }
                        GomokuScreen.getInstance().showAlert(m);
                        GameManager.getInstance().clearReady();
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
