package Main;

/*
 * One falling petal of the rose shower that FlowerEffects starts: it sinks by its speed each update
 * while swaying from side to side, and paint draws FlowerEffects.flowerImage centred on it. Petals
 * are not recycled, so the shower ends once all of them have fallen past the view.
 */
import javax.microedition.lcdui.Graphics;

public final class FlyingEnemy extends ShopItem {
	private int speed;
	/**
	 * Angle of the sway in degrees; it advances 10 degrees per update, one full swing every 36
	 * updates.
	 */
	private int swayAngle;

	public FlyingEnemy(int x, int y, int speed) {
		posX = x;
		posY = y;
		this.speed = speed;
		swayAngle = (x + y) % 360;
	}

	public final void update() {
		posY += speed;
		swayAngle = Trigonometry.normalizeAngle(swayAngle + 10);
		// sin is scaled by 1024, so shifting the doubled value by 10 moves at most 2 px sideways.
		posX += Trigonometry.sin(swayAngle) * 2 >> 10;
	}

	public final void paint(Graphics g) {
		g.drawImage(FlowerEffects.flowerImage, posX, posY, Graphics.HCENTER | Graphics.VCENTER);
	}
}
