/*
 * Plain holder of seven public int fields with no behaviour.
 */
package Main;

public final class Layout {
  public int friendliness;
  public int troublemaking;
  public int cheer;
  public int health;
  public int level;
  public int style, levelProgress;
}
