package Main;

import javax.microedition.lcdui.Graphics;

import unnamed.MenuItem;

/**
 * Menu item drawn as a fixed 24 by 24 icon cut from the HUD icon image instead of as its label.
 */
final class CoinButton extends MenuItem {
	CoinButton(FarmScreen screen, String label, Callback action) {
		super(label, action);
	}
	
	public final void paint(Graphics g, int x, int y) {
		// Anchor 3 is HCENTER plus VCENTER, so the icon is centred on x, y.
		g.drawRegion(GameCanvas.parkScreen.commandImage, 0,120,24,24, 0, x,y, 3);
	}
}
