package Main;

public final class Layout {
  public int x;
  public int y;
  public int width;
  public int height;
  public int padding;
  public int marginX, marginY;
}
