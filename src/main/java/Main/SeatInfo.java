package Main;

/**
 * One wearable avatar part, as the part list (-16) sends it: its id, name and price, its layer
 * (the shop that sells it, else its category; the draw order), its category (10 trousers, 20
 * shirt, 30 face, 40 eyes, 50 hair), the gender that wears it (0 both), the level it needs and its
 * icon region. frameIds, frameDx and frameDy give, for each of the fifteen animation frames,
 * the sprite region and its offset from the wearer's position.
 */
public final class SeatInfo {
    public int id;
    public int category;
    public String name;
    public byte layer;
    public int price;
    public byte gender;
    public int iconRegion;
    public int requiredLevel;
    public int[] frameIds = new int[15];
    public int[] frameDx = new int[15];
    public int[] frameDy = new int[15];
}
