package unnamed;

import Main.ButtonContext;
import Main.GameMidlet;
import Main.Player2;
import Main.PlayerInfo;
import Main.RoomListAction;
import Main.TableManager;

import java.util.Vector;

/**
 * A lazily created singleton that forwards table events to the TableScreen singleton.
 */
public final class ParkEventHandler implements ParkListener {

    private static ParkEventHandler instance;

    public static ParkEventHandler getInstance() {
        if (instance == null) {
            instance = new ParkEventHandler();
        }
        return instance;
    }

    public final void onJoinPark(byte b1, byte b2, int num, int type, Vector plays, Vector views) {
        ButtonContext.getInstance().reset();

        ButtonContext.getInstance().setup(b1, b2, num, type, plays, views);
        ButtonContext.getInstance().players = plays;
        // First pass: the local player's entry shares the local items vector. Every player faces
        // direction 0 and gets pose 2, and the state is re-applied after the pose change.
        for (int idx = 0; idx < views.size(); idx++) {
            Player2 pl = (Player2) views.elementAt(idx);
            if (pl.mapId == GameMidlet.myPlayer.mapId) {
                pl.items = GameMidlet.myPlayer.items;
            }
            pl.facing = 0;
            pl.setState(2);
            pl.setAnimRow(pl.state);
        }
        // Second pass: the player whose id equals num is marked, and the local balance is taken
        // from the local player's table entry.
        for (int idx = 0; idx < plays.size(); idx++) {
            PlayerInfo pl = (PlayerInfo) plays.elementAt(idx);
            if (pl.id == num) {
                pl.ready = true;
            }
            if (pl.id == GameMidlet.player.id) {
                GameMidlet.player.money = pl.money;
            }
        }
        ButtonContext.getInstance().onShow();
    }

    public final void onItemUpdate(int id, PlayerInfo info, Player2 view) {
        ButtonContext.getInstance().addPlayer(id, info, view);
    }

    public final void onTimerSync(int round, int copyers) {
        ButtonContext.getInstance().removePlayer(round);
        ButtonContext.getInstance().setOwner(copyers);
    }

    public final void onStateChange(int state, boolean ready) {
        // The state argument is compared with the local id, so the dialog closes only for the
        // local player's own change.
        if (state == GameMidlet.player.id) {
            Main.GameCanvas.closeDialog();
        }
        ButtonContext.getInstance().setReady(state, ready);
    }

    public final void onValueUpdate(byte team, byte type, int val) {
        // The update applies only when team and type match the current room and table. Otherwise
        // it is dropped.
        if (ButtonContext.getInstance().roomId == team && ButtonContext.getInstance().tableId == type) {
            ButtonContext.getInstance().setBet(val);
        }
    }

    public final void onTextUpdate(byte team, byte type, String val, int val2) {
        if (ButtonContext.getInstance().roomId == team && ButtonContext.getInstance().tableId == type) {
            ButtonContext.getInstance().setPlayerText(val2, val);
        }
    }

    public final void onKicked(byte team, byte unused, int type) {
        // The parameter named unused is compared with tableId here.
        if (ButtonContext.getInstance().roomId == team && ButtonContext.getInstance().tableId == unused) {
            ButtonContext.getInstance().removePlayer(type);
            // The notice menu is shown only to the local player who was kicked.
            if (type == GameMidlet.player.id) {
                Vector v = new Vector();
                v.addElement(new MenuItem("OK", new RoomListAction(new TableManager())));
                Main.GameCanvas.showOptions("Bạn bị kick bởi chủ bàn", v);
            }
        }
    }

    /**
     * The argument order here is the reverse of the other handlers: b1 is compared with tableId
     * and b2 with roomId. Marks are cleared before the new round starts.
     */
    public static void onParkRefresh(byte b1, byte b2, byte tax, Vector teams,
            int price, int area) {
        Main.GameCanvas.closeDialog();

        if (ButtonContext.getInstance().tableId == b1 && ButtonContext.getInstance().roomId == b2) {
            for (int idx = 0; idx < ButtonContext.getInstance().players.size(); idx++) {
                PlayerInfo pl = (PlayerInfo) ButtonContext.getInstance().players.elementAt(idx);
                pl.ready = false;
            }
            ButtonContext.getInstance().deal(tax, teams, price, area);
        }
    }
}
