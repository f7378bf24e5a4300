package Main;

/**
 * Level reached by a chip total, the chips that level holds (capacity) and how full it is in
 * percent; PlayerSlot.setTotal fills it.
 */
public final class ChipStack
{
  public int level;
  public int capacity;
  public int percent;
}
