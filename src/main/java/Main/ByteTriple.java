package Main;

/**
 * Holds three public bytes. The four-argument constructor sets slot to -1, group to 0, and value
 * from its last argument.
 */
public final class ByteTriple
{
  public byte slot;
  public byte group;
  public byte value;

  public ByteTriple(byte first, byte second, byte third, byte value)
  {
    this.slot = -1;
    this.group = 0;
    this.value = value;
  }

  public ByteTriple()
  {
  }
}
