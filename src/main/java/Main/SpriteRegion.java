package Main;

/**
 * Describes a sub-rectangle within a sprite sheet image.
 *
 */
public final class SpriteRegion {
  /** Which sheet contains this region. */
  public int sheet;
  /** Source X within the sheet. */
  public int sxOffset;
  /** Source Y within the sheet. */
  public int syOffset;
  /** Width of the region. */
  public int width;
  /** Height of the region. */
  public int height;
  public int sx;
}
