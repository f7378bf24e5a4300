package Main;

/**
 * One crop of the farm, as the farm's crop list sends it: its id, its name, its seed price, the
 * hours it takes to grow and the extra hours it stays in the field once grown, and the sprite region
 * of each growth stage, the last entry being the crop's icon.
 */
public final class PlayerInfo2 {
	/**
	 * The crop's id, sent before its name.
	 */
	public byte id;
	public String name;
	/**
	 * The name in lower case.
	 */
	public String lowerName;
	/**
	 * Two flag bytes sent after the name.
	 */
	public byte[] flags = new byte[2];
	public int price;
	public int hours;
	public int stayHours;
	/**
	 * The two other numbers of the crop list, sent after the growing hours and after the seed
	 * price: the fruits a plot yields and the price of one fruit; nothing reads them yet.
	 */
	public short fruits;
	public short fruitPrice;
	/**
	 * Sprite region indices into ItemDatabase.regions: a plot shows the entry its count names
	 * (0 to 6, 6 once grown), and entry 7 is the icon used in menus and in the plot popup.
	 */
	public short[] indexes = new short[8];
}
