package Main;

/**
 * A mutable record with no behaviour; callers fill and read its public fields directly.
 */
public final class ItemInfo {

	public int id;
	public byte type;
	public String name;
	public int price;
	public int level;
	public int count;
}
