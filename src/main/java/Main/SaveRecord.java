package Main;

/**
 * One plot of a farm: the crop planted in it (id, -1 for none), the minutes and seconds it has
 * grown, its growth and harvest percentages, whether it has pests or weeds, and its growth stage
 * (0 to 6, 6 once grown), which picks the crop's sprite.
 */
public final class SaveRecord {
    public int id;

    public short minutesGrown;
    public long secondsGrown;
    public boolean active;
    public boolean hasPests;
    public boolean hasWeeds;
    public byte harvestPercent;
    public byte growthPercent;
    public int x;
    public int y;
    public byte flag;
    public int stage;
}
