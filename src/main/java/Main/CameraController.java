/*
 * Keeps a scrolling camera over the tile map. updateCamera sets targets from the player and map
 * size and pins the offset to the map bounds. followPlayer leads the view toward the player's
 * facing side. easeCamera moves the static offsetX/offsetY a fraction closer to targetX/targetY on
 * each call. The offsets and targets are static and shared by all callers, while the sub-pixel
 * velocity remainders live on the getInstance object.
 */
package Main;

public final class CameraController
{
	private static CameraController instance;

	public static int offsetX = 0;
	public static int offsetY = 0;

	public static int targetX = 0;
	public static int targetY = 0;

	private static int maxX = 0;
	private static int maxY = 0;

	private int stepX = 0;
	private int velocityX = 0;
	private int stepY = 0;
	private int velocityY = 0;

	private static int margin = 0;

	public static CameraController getInstance() {
		if (instance == null) {
			instance = new CameraController();
		}
		return instance;
	}

	public static void updateCamera(int mapNum) {
		// margin is the look-ahead distance followPlayer adds on the facing side: a tenth of the
		// screen width.
		margin = GameCanvas.screenWidth / 10;

		if (GameMidlet.myPlayer.posX > GameCanvas.screenCenterX) {
			if (GameMidlet.myPlayer.posX < GameMap.mapCols * GameMap.tileSize
					- GameCanvas.screenCenterX - GameMap.tileSize) {
				targetX = GameMidlet.myPlayer.posX - GameCanvas.screenCenterX;
			} else {
				targetX = GameMap.mapCols * GameMap.tileSize - GameCanvas.screenWidth;
				if (targetX < 0) {
					targetX = 0;
				}
			}
		} else {
			targetX = 0;
		}

		// map nhỏ hơn màn hình
		if (GameCanvas.screenWidth > GameMap.mapCols * GameMap.tileSize) {
			// A map narrower than the screen gets a negative target that centres it: a 240-pixel
			// screen over a 200-pixel map gives targetX -20.
			targetX = -(GameCanvas.screenWidth - GameMap.mapCols * GameMap.tileSize) / 2;
		}

		if (GameCanvas.screenHeight > GameMap.mapRows * GameMap.tileSize
				&& (mapNum - 1 == 12
				|| mapNum - 1 == 15
				|| mapNum - 1 == 14
				|| mapNum - 1 == 10)) {
			// Vertical centring applies only when mapNum minus one is 10, 12, 14 or 15; every
			// other map is aligned to its bottom edge.
			targetY = -(GameCanvas.screenHeight - GameMap.mapRows * GameMap.tileSize) / 2;
		} else {
			targetY = GameMap.mapRows * GameMap.tileSize - GameCanvas.screenHeight;
		}

		if (offsetX < 0) {
			offsetX = 0;
		}

		maxX = GameMap.mapCols * GameMap.tileSize;
		maxY = GameMap.mapRows * GameMap.tileSize;

		if (offsetX + GameCanvas.screenWidth > maxX) {
			offsetX = maxX - GameCanvas.screenWidth;
		}

		// Together with the next check, this sets offsetY to exactly the map height minus the
		// screen height on every call.
		if (offsetY < GameMap.mapRows * GameMap.tileSize
				- GameCanvas.screenHeight) {
			offsetY = GameMap.mapRows * GameMap.tileSize
					- GameCanvas.screenHeight;
		}

		if (offsetY + GameCanvas.screenHeight > GameMap.mapRows
				* GameMap.tileSize) {
			offsetY = GameMap.mapRows * GameMap.tileSize
					- GameCanvas.screenHeight;
		}
	}

	public final void easeCamera()
	{
		if (offsetX != targetX || offsetY != targetY) {
			// The shift binds after the subtraction, so the step is twice the gap. Velocity keeps
			// its low four bits as a carried fraction. From target 100, offset 0 and velocity 0,
			// the velocity becomes 200, the offset 12 and the remainder 8.
			stepX = targetX - offsetX << 1;
			stepY = targetY - offsetY << 1;

			velocityX += stepX;
			offsetX += velocityX >> 4;
			velocityX &= 0xF;

			velocityY += stepY;
			offsetY += velocityY >> 4;
			velocityY &= 0xF;

			if (offsetX > maxX) {
				offsetX = maxX;
			}
			if (offsetY > maxY) {
				offsetY = maxY;
			}
		}
	}

	public final void followPlayer()
	{
		// Easing runs before the new target is chosen, so this call moves toward the previous
		// frame's target.
		easeCamera();

		int focus = 0;

		if (GameMidlet.myPlayer.facing == 0) {
			focus += GameMidlet.myPlayer.posX + margin;
		}
		else {
			focus = GameMidlet.myPlayer.posX - margin;
		}

		// targetX changes only while the look-ahead point lies strictly inside this band;
		// otherwise the previous target stays.
		if (focus > GameCanvas.screenCenterX && focus < 24 * GameMap.mapCols - GameCanvas.screenCenterX) {
			targetX = focus - GameCanvas.screenCenterX;
		}

		// On other maps, targetY keeps the player screenCenterY minus 24 pixels above the bottom
		// edge. With height 320 and centre 160, that is 136 pixels.
		if (GameCanvas.gameMap.mapId != 10 &&
				GameCanvas.gameMap.mapId != 15 &&
				GameCanvas.gameMap.mapId != 14 &&
				GameCanvas.gameMap.mapId != 12) {
			focus = GameMap.mapRows * GameMap.tileSize - (GameCanvas.screenCenterY - 24);
			if (GameMidlet.myPlayer.posY <= focus) {
				targetY = GameMidlet.myPlayer.posY - (GameCanvas.screenHeight - (GameCanvas.screenCenterY - 24));
			}
		}

		if (GameMidlet.myPlayer.facing == Player2.DIR_RIGHT) {
			if (GameMidlet.myPlayer.posX < GameCanvas.screenCenterX) {
				targetX = 0;
				return;
			}
		} else if (GameMidlet.myPlayer.posX > GameMap.mapCols * GameMap.tileSize - GameCanvas.screenCenterX) {
			targetX = GameMap.mapCols * GameMap.tileSize - GameCanvas.screenWidth;
		}
	}
}
