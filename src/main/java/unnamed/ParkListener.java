package unnamed;

import java.util.Vector;

import Main.Player2;
import Main.PlayerInfo;

/**
 * The table events of a card table, as ParkEventHandler takes them for the phỏm table: the table on
 * joining (its seats and their avatars), a player sitting down, a player leaving, ready, the bet,
 * a chat line and a kick.
 */
public interface ParkListener {

    public void onJoinPark(byte roomId, byte tableId, int ownerId, int bet, Vector players, Vector views);

    public void onItemUpdate(int seat, PlayerInfo info, Player2 view);

    public void onTimerSync(int leaverId, int ownerId);

    public void onStateChange(int id, boolean ready);

    public void onValueUpdate(byte roomId, byte tableId, int bet);

    public void onTextUpdate(byte roomId, byte tableId, String text, int id);

    public void onKicked(byte roomId, byte tableId, int id);
}
