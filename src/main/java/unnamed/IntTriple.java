/*
 * Holds three public int fields and has no behaviour.
 */
package unnamed;

public final class IntTriple {
    public int x;
    public int y;
    public int z;
}
