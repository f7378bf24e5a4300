package Main;

/*
 * A map effect that draws a ring of 20 hearts spreading from a point 20 pixels up and left of the
 * given position, then removes itself. update grows the ring and ends the effect, and paint places
 * each heart with sin and cos.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.SpriteStrip;

public final class HeartEffect extends MapSprite {

	public HeartEffect(Player2 player, int i, int x, int y) {
		super(0, x - 20, y - 20);
		heartTimer = 10;
		paintCount = 0;
		owner = player;
		if (heartImage == null)
			heartImage = new SpriteStrip(Trigonometry
					.loadImage("/map/heart.png"), 11, 10);
		offsets = new int[20];
		for (int l = 0; l < offsets.length; l++) {
			offsets[l] = 18 * l;
		}

	}

	public final void update() {
		// The timer starts at 10 and gains 2 per update, so it passes 70 on the 31st update; the
		// owner's pending event is then cleared and the effect leaves the map.
		heartTimer += 2;
		if (heartTimer > 70) {
			owner.setPendingEvent(0);
			if (owner == GameMidlet.myPlayer)
				GameCanvas.parkScreen.showEmotion(12);
			GameMap.mapObjects.removeElement(this);
		}
	}

	public final void paint(Graphics g) {
		if (paintCount >= 6)
			paintCount = 0;
		// hearts spread outward on a ring whose radius wobbles per heart
		for (int i = 0; i < offsets.length; i++) {
			// The radius is the heart's wobble plus the timer; the shift by 10 divides the product
			// by 1024, and y is negated because screen y grows downward.
			int dx = (this.waveTable[i] + heartTimer) *
				Trigonometry.cos(Trigonometry.normalizeAngle
					(offsets[i])) >> 10;
			int dy = -((waveTable[i] + heartTimer) * Trigonometry.sin(Trigonometry.normalizeAngle(offsets[i]))) >> 10;
			// paintCount runs from 0 to 5, so each of the two frames is shown for three paints.
			heartImage.drawFrame(paintCount / 3, posX + dx, posY + dy, 0, g);
		}

		paintCount++;
	}

	private int heartTimer;
	private Player2 owner;
	private static SpriteStrip heartImage;
	private int waveTable[] = { -1, 1, 3, 2, -7, -14, -7, 2, 3, 1, -1, -2, -4,
			-4, -1, 3, -1, -4, -4, -2 };
	private int paintCount;
	private int offsets[];
}
