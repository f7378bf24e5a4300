package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ArrowTooltip extends Drawable
{
	private static Image arrowImage;
	private String text;
	public ArrowTooltip(final String text, final int x, final int y) {
		super();
		this.x = x;
		this.y = y;
		this.text = text;
		this.frame = 0;
	}
	
	public final void paint(final Graphics g) {
		// Hidden while session flag 1 is set, the menu is visible, or an overlay is present.
		if (SessionManager.getInstance().flags[1] == 1 || Main.MainCanvas.menu.visible || Main.MainCanvas.overlay != null) {
			return;
		}
		// only drawn while inside the visible part of the map
		if (this.x < CameraScroller.scrollX || this.x > CameraScroller.scrollX + Main.MainCanvas.screenWidth || this.y < CameraScroller.scrollY || this.y > CameraScroller.scrollY + Main.MainCanvas.screenHeight + 10) {
			return;
		}

		g.drawImage(Main.MainCanvas.world.markerImage, this.x, this.y, 3);
		// The frame cycles 0 to 7, so frame / 2 bobs the arrow and text down by 0 to 3 px.
		if (this.frame >= 8) {
			this.frame = 0;
		}
		// Transform 1 is Sprite.TRANS_MIRROR_ROT180, which flips the up-arrow vertically. Anchor
		// 33 is HCENTER | BOTTOM, and 710 uses 3, HCENTER | VCENTER.
		g.drawRegion(ArrowTooltip.arrowImage, 0, 0, 13, 11, 1, this.x, this.y - 10 + this.frame / 2, 33);
		Fonts.title.drawString(g, this.text, this.x, this.y - 32 + this.frame / 2, 2);
		++this.frame;
	}
	
	static {
		// Loaded once, when the class is initialised.
		ArrowTooltip.arrowImage = ImageLoader.load("/arrowup.png");
	}
}
