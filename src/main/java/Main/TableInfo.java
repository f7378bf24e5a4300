package Main;

/**
 * One table of a room's table list (reply 7): its number, how many players sit at it, whether a
 * password locks it, and its bet.
 */
public final class TableInfo {
	public byte id;
	public byte playerCount;
	public boolean locked;
	public int bet;
}
