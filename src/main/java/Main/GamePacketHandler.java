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
                    final int ownerId = pkg.getInput().readInt();
                    final int bet = pkg.getInput().readInt();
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
                        player.id = info.id;
                        infos.addElement(info);
                        players.addElement(player);
                    }

                    // infos and players are parallel vectors: index i in each describes the same
                    // seat.
                    TradeUtil.applyTrade(roomId, tableId, ownerId, bet, infos, players);
                    break;

                case 9:
                    final byte chatRoomId = pkg.getInput().readByte();
                    final byte chatTableId = pkg.getInput().readByte();
                    // speakerId is the speaker's id; the notice is shown only for the room
                    // and table the client currently sits at.
                    final int speakerId = pkg.getInput().readInt();
                    final String text = pkg.getInput().readUTF();
                    if ((GameManager.getInstance().roomId == chatRoomId)
                            && (GameManager.getInstance().tableId == chatTableId)) {
                        GameManager.getInstance().showNotice(speakerId, text);
                    }
                    break;

                case 11:
                    final byte kickRoomId = pkg.getInput().readByte();
                    final byte kickTableId = pkg.getInput().readByte();
                    final int kickedId = pkg.getInput().readInt();

                    if ((GameManager.getInstance().roomId == kickRoomId)
                            && (GameManager.getInstance().tableId == kickTableId)) {
                        // kickedId is a player id. The seat is cleared first; then, when it is the
                        // local player, the menu is hidden and a single OK dialog is shown whose
                        // command receives roomManager.
                        GameManager.getInstance().clearSeat(kickedId);

                        if (kickedId == GameMidlet.player.id) {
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
                    PlayerInfo seatInfo = new PlayerInfo();
                    Player2 seatPlayer = new Player2();

                    final byte seat = pkg.getInput().readByte();
                    seatInfo.id = pkg.getInput().readInt();
                    seatInfo.name = pkg.getInput().readUTF();
                    seatInfo.money = pkg.getInput().readInt();

                    int nItems = pkg.getInput().readByte();
                    for (int i = 0; i < nItems; i++) {
                        ItemSlot slot = new ItemSlot();
                        slot.itemId = pkg.getInput().readShort();
                        seatPlayer.items.addElement(slot);

                    }
                    seatPlayer.id = seatInfo.id;
                    seatPlayer.label = seatInfo.name;
                    // Level comes after the item list on the wire, so these reads must stay in
                    // this order.
                    seatInfo.setLevel(pkg.getInput().readInt());
                    seatInfo.ready = false;

                    GameManager.getInstance().setSeat(seat, seatInfo, seatPlayer);
                    break;

                case 14:
                    // Not filtered by room or table: the leaver's seat is cleared, ownership
                    // passes to newOwnerId and all ready flags reset. The win alert appears only while
                    // a match is active on GomokuScreen.
                    final int leaverId = pkg.getInput().readInt();
                    final int newOwnerId = pkg.getInput().readInt();
                    if (GomokuScreen.getInstance().active) {
                        GomokuScreen.getInstance().showAlert("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
                    }
                    GameManager.getInstance().clearSeat(leaverId);
                    GameManager.getInstance().setOwner(newOwnerId);
                    GameManager.getInstance().clearReady();
                    break;

                case 16:
                    final int readyId = pkg.getInput().readInt();
                    final boolean ready = pkg.getInput().readBoolean();
                    // The open dialog is closed only for the local player's own ready change, but
                    // every change updates that seat's flag.
                    if (readyId == GameMidlet.player.id) {
                        GameCanvas.closeDialog();
                    }
                    GameManager.getInstance().setSeatReady(readyId, ready);
                    break;

                case 19:
                    final byte betRoomId = pkg.getInput().readByte();
                    final byte betTableId = pkg.getInput().readByte();
                    final int newBet = pkg.getInput().readInt();
                    if (GameManager.getInstance().roomId == betRoomId && GameManager.getInstance().tableId == betTableId) {
                        GameManager.getInstance().resetBets(newBet);
                    }
                    break;

                /*
                 * SERVER = > CLIENT: byte (<i>roomId</i>)<br>
                 * byte (<i>tableId</i>)<br> byte (<i>turnSeconds</i>)<br> int
                 * (<i>firstPlayerId</i>)
                 */
                case 20:
                    // startGame takes firstPlayerId before turnSeconds. closeDialog runs even when
                    // the start is for another table.
                    final byte startRoomId = pkg.getInput().readByte();
                    final byte startTableId = pkg.getInput().readByte();
                    final byte turnSeconds = pkg.getInput().readByte();
                    final int firstPlayerId = pkg.getInput().readInt();
                    GameCanvas.closeDialog();
                    if ((GameManager.getInstance().tableId == startTableId)
                            && (GameManager.getInstance().roomId == startRoomId)) {
                        // Clears overlay layers, shares GameManager's seat vector as seats and
                        // copies room and table into GomokuScreen. The in-game cases below test
                        // GomokuScreen's ids, so they accept this table's packets only after this
                        // copy.
                        GameCanvas.layers.removeAllElements();
                        GomokuScreen.getInstance().seats = GameManager.getInstance().seats;
                        GomokuScreen.getInstance().roomId = GameManager.getInstance().roomId;
                        GomokuScreen.getInstance().tableId = GameManager.getInstance().tableId;

                        GomokuScreen.getInstance().startGame(firstPlayerId, turnSeconds);
                        GomokuScreen.getInstance().onShow();
                    }
                    break;

                /*
                 * SERVER = > CLIENT: byte (<i>roomId</i>)<br>
                 * byte (<i>tableId</i>)<br> int (<i>playerId</i>)<br> byte
                 * (<i>x</i>)<br> byte (<i>y</i>)<br> int (<i>YOUR turn</i>)
                 */
                case 21:
                    // moverId is the id of the player whose stone lands at moveX,moveY, and turn is
                    // the id of the player to move next.
                    final byte moveRoomId = pkg.getInput().readByte();
                    final byte moveTableId = pkg.getInput().readByte();
                    final int moverId = pkg.getInput().readInt();
                    final byte moveX = pkg.getInput().readByte();
                    final byte moveY = pkg.getInput().readByte();
                    final int turn = pkg.getInput().readInt();

                    if ((GomokuScreen.getInstance().tableId == moveTableId)
                            && (GomokuScreen.getInstance().roomId == moveRoomId)) {
                        GomokuScreen.getInstance().applyMove(moverId, moveX, moveY, turn);
                    }
                    break;

                case 22:
                    final byte winRoomId = pkg.getInput().readByte();
                    final byte winTableId = pkg.getInput().readByte();
                    final int winnerId = pkg.getInput().readInt();
                    final byte winX = pkg.getInput().readByte();
                    final byte winY = pkg.getInput().readByte();

                    if ((GomokuScreen.getInstance().tableId == winTableId)
                            && (GomokuScreen.getInstance().roomId == winRoomId)) {

                        // Passing -1 as the next turn leaves nobody able to place. applyMove also
                        // runs checkWin, which sets the winning line paint draws, before showAlert
                        // deactivates the screen.
                        GomokuScreen.getInstance().applyMove(winnerId, winX, winY, -1);
                        String winnerName = GomokuScreen.getInstance().getNameOf(winnerId);
                        GomokuScreen.getInstance().showAlert(winnerName + " đã chiến thắng");
                        GameManager.getInstance().clearReady();

                    }
                    break;

                case 23:
                    final byte timeoutRoomId = pkg.getInput().readByte();
                    final byte timeoutTableId = pkg.getInput().readByte();
                    // timedOutId is the player whose time ran out. The local player gets the loss
                    // text; any other id means the local player won.
                    final int timedOutId = pkg.getInput().readInt();
                    if ((GomokuScreen.getInstance().tableId == timeoutTableId)
                            && (GomokuScreen.getInstance().roomId == timeoutRoomId)) {
                        String timeoutText;
                        if (timedOutId == GameMidlet.player.id) {
                            timeoutText = "Bạn thua do hết giờ mà ko đánh";
                        } else {
                            timeoutText = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                        }
                        GomokuScreen.getInstance().showAlert(timeoutText);
                        GameManager.getInstance().clearReady();
                    }

                    break;

                /*
                 * SERVER => CLIENT: byte (<i>roomId</i>)<br> byte
                 * (<i>tableId</i>)<br>
                 */
                case 24:
                    final byte drawRoomId = pkg.getInput().readByte();
                    final byte drawTableId = pkg.getInput().readByte();
                    if ((GomokuScreen.getInstance().tableId == drawTableId)
                            && (GomokuScreen.getInstance().roomId == drawRoomId)) {
                        // Draw request: the OK and reject commands each carry the GomokuScreen, and the
                        // dialog appears only for the table being played.
                        Vector options = new Vector();
                        options.addElement(new MenuItem("OK", new AcceptDrawCommand(GomokuScreen.getInstance())));
                        options.addElement(new MenuItem("Không", new RejectDrawCommand(GomokuScreen.getInstance())));
                        GameCanvas.showOptions("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", options);
                    }
                    break;

                /*
                 * SERVER => CLIENT: byte (<i>roomId</i>)<br> byte
                 * (<i>tableId</i>)<br>
                 */
                case 25:
                    final byte drawnRoomId = pkg.getInput().readByte();
                    final byte drawnTableId = pkg.getInput().readByte();
                    if ((GomokuScreen.getInstance().tableId == drawnTableId)
                            && (GomokuScreen.getInstance().roomId == drawnRoomId)) {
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
                    final byte refusedRoomId = pkg.getInput().readByte();
                    final byte refusedTableId = pkg.getInput().readByte();
                    if ((GomokuScreen.getInstance().tableId == refusedTableId)
                            && (GomokuScreen.getInstance().roomId == refusedRoomId)) {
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
                    final byte surrenderRoomId = pkg.getInput().readByte();
                    final byte surrenderTableId = pkg.getInput().readByte();
                    // Besides the room and table bytes, this case reads an int player id. When it
                    // equals the local player's id the loss text is shown, otherwise the win text.
                    final int surrenderId = pkg.getInput().readInt();
                    if ((GomokuScreen.getInstance().tableId == surrenderTableId)
                            && (GomokuScreen.getInstance().roomId == surrenderRoomId)) {
                        String resultText;
                        if (surrenderId == GameMidlet.player.id) {
                            resultText = "Bạn thua";
                        } else {
                            resultText = "Bạn thắng";
                        }
                        GomokuScreen.getInstance().showAlert(resultText);
                        GameManager.getInstance().clearReady();
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
