/*
 * Map object drawn at its world position, offset by its type's anchor, and only when the image's
 * box overlaps the camera view; clicks do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemSprite extends Drawable
{
    public short variant;
    public short itemId;

    public ItemSprite()
    {
        super();
    }

    public ItemSprite(int layer, int x, int y, short variant, short itemId)
    {
        this.layer = layer;
        this.x = x;
        this.y = y;
        this.variant = variant;
        this.itemId = itemId;
    }

    public final void onClick()
    {
    }

    public final void paint(final Graphics graphics)
    {
        final int rightX;
        final int leftX;
        final int offsetX;

        // The four checks test each edge of the box against the scroll window. For example, with
        // anchorX 10 and halfWidth 16, the right edge x + 26 must reach scrollX and the left edge
        // x − 6 must not pass scrollX + width.
        final MapItemType type = Main.Game.mapData.getItemType(itemId);
        final ImageItem image = Main.Game.mapData.images[type.imageIndex];
        rightX = (offsetX = type.anchorX) + image.halfWidth;

        if (x + rightX >= CameraScroller.scrollX)
        {
            leftX = offsetX - image.halfWidth;
            if (x + leftX <= CameraScroller.scrollX + Main.Game.width && y + type.anchorY + image.halfHeight >= CameraScroller.scrollY)
            {
                if (y + type.anchorY - image.halfHeight <= CameraScroller.scrollY + Main.Game.height)
                {
                    image.draw(graphics, x + type.anchorX, y + type.anchorY, 0);
                    return;
                }
            }
        }

    }
}
