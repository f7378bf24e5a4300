package Main;

/*
 * A map effect for a hit: eight short rays burst out from a point 20 pixels above the given
 * position, flashing between yellow and orange as they spread, then the owner's pending event is
 * cleared and the effect removes itself from the map, as HeartEffect does after a kiss.
 */
import javax.microedition.lcdui.Graphics;

public final class HitEffect extends MapSprite {

	/**
	 * Kind 0 moves the position 12 pixels right, so passing x - 12 centres the burst on x.
	 */
	public HitEffect(Player2 player, int i, int x, int y) {
		super(0, x - 12, y - 20);
		owner = player;
		hitTimer = 0;
	}

	public final void update() {
		// The burst lasts 12 updates.
		hitTimer++;
		if (hitTimer > 12) {
			owner.setPendingEvent(0);
			GameMap.mapObjects.removeElement(this);
		}
	}

	public final void paint(Graphics g) {
		g.setColor(hitTimer % 2 == 0 ? 0xFFFF00 : 0xFF8000);
		// Each ray runs from 2*timer to 2*timer + 6 pixels out; sin and cos are scaled by 1024,
		// and y is negated because screen y grows downward.
		for (int angle = 0; angle < 360; angle += 45) {
			int inner = hitTimer << 1;
			int outer = inner + 6;
			int cos = Trigonometry.cos(angle);
			int sin = Trigonometry.sin(angle);
			g.drawLine(posX + (cos * inner >> 10), posY - (sin * inner >> 10),
					posX + (cos * outer >> 10), posY - (sin * outer >> 10));
		}
	}

	private int hitTimer;
	private Player2 owner;
}
