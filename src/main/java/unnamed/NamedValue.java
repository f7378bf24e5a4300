/*
 * Plain mutable pair of a name string and an int value.
 */
package unnamed;

public final class NamedValue {

    public String name;
    public int value;
}
