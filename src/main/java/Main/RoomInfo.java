package Main;

/**
 * One food of the park's stalls, as the food list (-37) sends it: its id, name, description,
 * price, the stall that sells it and its icon region.
 */
public final class RoomInfo
{
    public short id;
    public short iconRegion;
    public byte stall;
    public int price;
    public String name;
    public String description;
}
