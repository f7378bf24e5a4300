package unnamed;

import Main.GameMidlet;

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

    @Override
    public final void onJoinPark(byte b1, byte b2, int num, int type, Vector plays) {
        TableScreen.getInstance().reset();

        TableScreen.getInstance().setup(b1, b2, num, type, plays);
        TableScreen.getInstance().players = plays;
        // First pass: the local player's entry shares the local items vector. Every player faces
        // direction 0 and gets pose 2, and the state is re-applied after the pose change.
        for (int idx = 0; idx < plays.size(); idx++) {
            Player pl = (Player) plays.elementAt(idx);
            if (pl.id == GameMidlet.myPlayer.id) {
                pl.items = GameMidlet.myPlayer.items;
            }
            pl.direction = 0;
            pl.setPose(2);
            pl.setState(pl.state);
        }
        // Second pass: the player whose id equals num is marked, and the local balance is taken
        // from the local player's table entry.
        for (int idx = 0; idx < plays.size(); idx++) {
            Player pl = (Player) plays.elementAt(idx);
            if (pl.id == num) {
                pl.marked = true;
            }
            if (pl.id == GameMidlet.myPlayer.id) {
                GameMidlet.myPlayer.setMoney(pl.getMoney());
            }
        }
        TableScreen.getInstance().changeState(17);
        TableScreen.getInstance().show();
    }

    @Override
    public final void onItemUpdate(int id, Player info) {
        TableScreen.getInstance().updatePlayer(id, info);
    }

    @Override
    public final void onTimerSync(int round, int copyers) {
        TableScreen.getInstance().removePlayer(round);
        TableScreen.getInstance().setOwner(copyers);
        TableScreen.getInstance().refresh();
    }

    @Override
    public final void onStateChange(int state, boolean ready) {
        // The state argument is compared with the local id, so the dialog closes only for the
        // local player's own change.
        if (state == GameMidlet.myPlayer.id) {
            Main.MainCanvas.hideDialog();
        }
        TableScreen.getInstance().setReady(state, ready);
    }

    @Override
    public final void onValueUpdate(byte team, byte type, int val) {
        // The update applies only when team and type match the current room and table. Otherwise
        // it is dropped.
        if (TableScreen.getInstance().roomId == team && TableScreen.getInstance().tableId == type) {
            TableScreen.getInstance().setBet(val);
        }
    }

    @Override
    public final void onTextUpdate(byte team, byte type, String val, int val2) {
        if (TableScreen.getInstance().roomId == team && TableScreen.getInstance().tableId == type) {
            TableScreen.getInstance().showChat(val2, val);
        }
    }

    @Override
    public final void onKicked(byte team, byte unused, int type) {
        // The parameter named unused is compared with tableId here.
        if (TableScreen.getInstance().roomId == team && TableScreen.getInstance().tableId == unused) {
            TableScreen.getInstance().removePlayer(type);
            // The notice menu is shown only to the local player who was kicked.
            if (type == GameMidlet.myPlayer.id) {
                Vector v = new Vector();
                v.addElement(new MenuItem("OK", new KickNoticeAction(this)));
                Main.MainCanvas.showMessageMenu("Bạn bị kick bởi chủ bàn", v);
            }
        }
    }

    /**
     * The argument order here is the reverse of the other handlers: b1 is compared with tableId
     * and b2 with roomId. Marks are cleared before the new round starts.
     */
    public static void onParkRefresh(byte b1, byte b2, byte tax, Vector teams,
            int price, int area) {
        Main.MainCanvas.hideDialog();

        if (TableScreen.getInstance().tableId == b1 && TableScreen.getInstance().roomId == b2) {
            for (int idx = 0; idx < TableScreen.getInstance().players.size(); idx++) {
                Player pl = (Player) TableScreen.getInstance().players.elementAt(idx);
                pl.marked = false;
            }
            TableScreen.getInstance().startRound(tax, teams, price, area);
        }
    }
}
