/*
 * Plain mutable record holding a type id, slot, ready flag, amount and label.
 */
package unnamed;

public final class RankEntry
{
  public byte typeId;
  public byte slot;
  public boolean ready;
  public int amount;
  public String label;
}
