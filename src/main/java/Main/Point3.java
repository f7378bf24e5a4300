package Main;

/**
 * Mutable integer grid position with an optional depth; constructors that omit depth leave it at
 * 0.
 */
public final class Point3
{
  public int col;
  public int row;
  public int depth;
  
  public Point3()
  {
    this.col = 0;
    this.row = 0;
  }
  
  public Point3(int col, int row)
  {
    this.col = col;
    this.row = row;
  }
  
  public Point3(int col, int row, int depth)
  {
    this.col = col;
    this.row = row;
    this.depth = depth;
  }
}
