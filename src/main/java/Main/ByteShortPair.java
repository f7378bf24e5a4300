package Main;

/**
 * One farm supply (fertiliser, pesticide, herbicide) of the farm shop: its item kind (101 and up)
 * and its price.
 */
public final class ByteShortPair {
	public byte kind;
	public short price;
}
