package unnamed;

import Main.CameraController;
import Main.FontManager;
import Main.GameCanvas;
import Main.MapSprite;
import Main.SoundSettingsScreen;
import Main.Trigonometry;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ArrowTooltip extends MapSprite
{
	private static Image arrowImage;
	private String text;
	public ArrowTooltip(final String text, final int x, final int y) {
		super();
		this.posX = x;
		this.posY = y;
		this.text = text;
		this.frame = 0;
	}
	
	public final void paint(final Graphics g) {
		// Hidden while setting 1 is on, the menu is visible, or an overlay is present.
		if (SoundSettingsScreen.getInstance().values[1] == 1 || GameCanvas.menu.visible || GameCanvas.activeOverlay != null) {
			return;
		}
		// only drawn while inside the visible part of the map
		if (this.posX < CameraController.offsetX || this.posX > CameraController.offsetX + GameCanvas.screenWidth || this.posY < CameraController.offsetY || this.posY > CameraController.offsetY + GameCanvas.screenHeight + 10) {
			return;
		}

		g.drawImage(GameCanvas.parkScreen.shadowImage, this.posX, this.posY, 3);
		// The frame cycles 0 to 7, so frame / 2 bobs the arrow and text down by 0 to 3 px.
		if (this.frame >= 8) {
			this.frame = 0;
		}
		// Transform 1 is Sprite.TRANS_MIRROR_ROT180, which flips the up-arrow vertically. Anchor
		// 33 is HCENTER | BOTTOM, and the shadow uses 3, HCENTER | VCENTER.
		g.drawRegion(ArrowTooltip.arrowImage, 0, 0, 13, 11, 1, this.posX, this.posY - 10 + this.frame / 2, 33);
		FontManager.titleFont.drawString(g, this.text, this.posX, this.posY - 32 + this.frame / 2, 2);
		++this.frame;
	}
	
	static {
		// Loaded once, when the class is initialised.
		ArrowTooltip.arrowImage = Trigonometry.loadImage("/arrowup.png");
	}
}
