/*
 * Cuts a vertical strip image into equal frames of a fixed size and draws one frame by number,
 * with an optional transform. The frame offsets are computed once in the constructor from the
 * image height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteStrip {

	private int frameWidth;
	private int frameHeight;
	private int frameCount;
	private Image image;
	private int[] frameOffsets;
	private int imageHeight;

	public SpriteStrip(final Image image, final int frameWidth, final int frameHeight) {
		super();
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		imageHeight = image.getHeight();
		// Integer division drops any partial frame. For example, a 100 px image with frameHeight 24
		// gives 4 frames at 0, 24, 48 and 72.
		frameCount = imageHeight / frameHeight;
		this.frameOffsets = new int[this.frameCount];
		for (int i = 0; i < this.frameCount; i++) {
			this.frameOffsets[i] = i * frameHeight;
		}
	}

	public final void drawFrame(final int frameNumber, final int x, final int y, final int transform, Graphics g) {
		// An out-of-range frame number draws nothing instead of throwing.
		if (frameNumber < 0 || frameNumber >= frameCount) {
			return;
		}
		// In MIDP, anchor 0 is treated as TOP | LEFT, so the frame's top-left corner lands at x,
		// y.
		g.drawRegion(image, 0, frameOffsets[frameNumber], frameWidth, frameHeight,
				transform, x, y, 0);
	}
}
