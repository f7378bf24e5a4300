/*
 * Applies card-table events to the shared ButtonContext: joining a table, players entering,
 * leaving, readying or being kicked, bet and chat updates, and the deal. Events that carry a room
 * and a table take effect only when both match the context's current ones. The local player is
 * found by comparing ids with GameMidlet.player or GameMidlet.myPlayer.
 */
package unnamed;

import Main.ButtonContext;
import Main.GameMidlet;
import Main.Player2;
import Main.PlayerInfo;
import Main.RoomListAction;
import Main.TableManager;

import java.util.Vector;

public final class ParkEventHandler implements ParkListener {

    private static ParkEventHandler instance;

    /**
     * Creates the single instance on first call, without locking.
     */
    public static ParkEventHandler getInstance() {
        if (instance == null) {
            instance = new ParkEventHandler();
        }
        return instance;
    }

    public final void onJoinPark(byte roomId, byte tableId, int ownerId, int bet, Vector players, Vector views) {
        // reset runs before setup, and the players vector is then assigned again directly after
        // setup.
        ButtonContext.getInstance().reset();

        ButtonContext.getInstance().setup(roomId, tableId, ownerId, bet, players, views);
        ButtonContext.getInstance().players = players;
        // Every view gets facing 0 and state 2, and its animation row is set from that state. The
        // local player's view is given the same item vector object as myPlayer, not a copy.
        for (int idx = 0; idx < views.size(); idx++) {
            Player2 pl = (Player2) views.elementAt(idx);
            if (pl.id == GameMidlet.myPlayer.id) {
                pl.items = GameMidlet.myPlayer.items;
            }
            pl.facing = 0;
            pl.setState(2);
            pl.setAnimRow(pl.state);
        }
        // Second pass: the player whose id equals ownerId is marked, and the local balance is taken
        // from the local player's table entry.
        for (int idx = 0; idx < players.size(); idx++) {
            PlayerInfo pl = (PlayerInfo) players.elementAt(idx);
            if (pl.id == ownerId) {
                pl.ready = true;
            }
            if (pl.id == GameMidlet.player.id) {
                GameMidlet.player.money = pl.money;
            }
        }
        // onShow runs last, after all views, ready marks and the balance have been updated.
        ButtonContext.getInstance().onShow();
    }

    public final void onPlayerJoin(int seat, PlayerInfo info, Player2 view) {
        ButtonContext.getInstance().addPlayer(seat, info, view);
    }

    public final void onLeave(int playerId, int ownerId) {
        // The player is removed first, then the owner carried in the same event is set.
        ButtonContext.getInstance().removePlayer(playerId);
        ButtonContext.getInstance().setOwner(ownerId);
    }

    public final void onReady(int playerId, boolean ready) {
        // Only the local player's own ready change closes the open dialog.
        if (playerId == GameMidlet.player.id) {
            Main.GameCanvas.closeDialog();
        }
        ButtonContext.getInstance().setReady(playerId, ready);
    }

    public final void onBetUpdate(byte roomId, byte tableId, int bet) {
        // The update applies only when roomId and tableId match the current room and table.
        // Otherwise it is dropped.
        if (ButtonContext.getInstance().roomId == roomId && ButtonContext.getInstance().tableId == tableId) {
            ButtonContext.getInstance().setBet(bet);
        }
    }

    public final void onChat(byte roomId, byte tableId, String text, int playerId) {
        if (ButtonContext.getInstance().roomId == roomId && ButtonContext.getInstance().tableId == tableId) {
            ButtonContext.getInstance().setPlayerText(playerId, text);
        }
    }

    /**
     * Any matching player is removed. Only when the kicked player is the local one does a notice
     * appear, and its single OK item runs RoomListAction with a new TableManager.
     */
    public final void onKicked(byte roomId, byte tableId, int playerId) {
        if (ButtonContext.getInstance().roomId == roomId && ButtonContext.getInstance().tableId == tableId) {
            ButtonContext.getInstance().removePlayer(playerId);
            if (playerId == GameMidlet.player.id) {
                Vector v = new Vector();
                v.addElement(new MenuItem("OK", new RoomListAction(new TableManager())));
                Main.GameCanvas.showOptions("Bạn bị kick bởi chủ bàn", v);
            }
        }
    }

    /**
     * The argument order here is the reverse of the other handlers: the table comes before the
     * room. Marks are cleared before the new round starts.
     */
    public static void onDeal(byte tableId, byte roomId, byte seconds, Vector cards,
            int pile, int firstId) {
        // The dialog is closed even when the deal is for another table.
        Main.GameCanvas.closeDialog();

        if (ButtonContext.getInstance().tableId == tableId && ButtonContext.getInstance().roomId == roomId) {
            // Every player's ready mark is cleared before deal is called.
            for (int idx = 0; idx < ButtonContext.getInstance().players.size(); idx++) {
                PlayerInfo pl = (PlayerInfo) ButtonContext.getInstance().players.elementAt(idx);
                pl.ready = false;
            }
            ButtonContext.getInstance().deal(seconds, cards, pile, firstId);
        }
    }
}
