/*
 * Plain data holder with a kind, an id and a name that starts out empty.
 */
package Main;

public final class Item {
  public byte kind;
  public short id;

  public String name;

  public Item() {
    this.name = "";
  }
}
