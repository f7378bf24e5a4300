/*
 * Holder pairing a text label with an integer value.
 */
package Main;

public final class ListEntry
{
    public String label;
    public int value;
}
