/*
 * Plain data holder for a player's profile values and item Vector, with no behavior; its fields
 * are read and written directly.
 */
package unnamed;

import java.util.Vector;

public final class PlayerInfo {
	public short level;
	public short id;
	public short x;
	public String name;
	public String guildName;
	public int gold;
	public byte gender;
	public byte job;
	public byte status;
	public Vector items;
}
