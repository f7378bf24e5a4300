/*
 * Record with public fields and no behaviour; every value keeps its Java default until a caller
 * assigns it.
 */
package unnamed;

/**
 * Plain data record for a player.
 */
public final class PlayerData {
    public int id;
    public short level;
    public long experience;
    public boolean isFriend;
    public boolean isBlocked;
    public boolean isOnline;
    public byte avatarType;
    public byte gender;
    public int coins;
    public int points;
    public byte flags;
    public int timestamp;
}
