package Main;

/**
 * Plain data holder made only of public fields, with no methods of its own.
 */
public final class SaveRecord {
    public int id;

    public short level;
    public long timestamp;
    public boolean active;
    public boolean locked;
    public boolean visible;
    public byte kind;
    public byte tier;
    public int x;
    public int y;
    public byte flag;
    public int count;
}
