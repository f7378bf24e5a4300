package Main;

/*
 * The city, shown after login and when the park is left: a list of the zones (the entertainment
 * area, the park and the farm) over the map last loaded, whose clouds keep drifting. Up and down
 * move selectedIndex, wrapping at both ends, and fire enters the zone through ZoneEntryAction;
 * ParkScreen.openPark reads selectedIndex again when the server's park handler answers. clouds
 * holds the cloud image GameMap draws in the daytime sky.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class CityScreen extends BaseScreen {
	private static CityScreen instance;
	public static Image[] clouds = { Trigonometry.loadImage("/bg/cloud.png") };
	private String[] zones = { "Khu giải trí", "Công viên", "Nông trại" };
	public int selectedIndex = 0;

	public static CityScreen getInstance() {
		if (instance == null) {
			instance = new CityScreen();
		}
		return instance;
	}

	public CityScreen() {
		middleCommand = new MenuItem("Chọn", new ZoneEntryAction(this));
	}

	public final void onShow() {
		// Reached when the resource sync completes: a player with no character yet gets the
		// editor instead, now that the avatar parts it lists are loaded.
		if (GameCanvas.dataStore.characterId == -1) {
			GameCanvas.closeDialog();
			AvatarEditor.getInstance().onShow();
			return;
		}
		// The players and objects of the map left behind are not shown, and the wait message
		// that led here (logging in, leaving the park) is closed.
		GameMap.actors.removeAllElements();
		GameMap.mapObjects.removeAllElements();
		super.onShow();
		GameCanvas.closeDialog();
	}

	public final void update() {
		GameCanvas.gameMap.update();
	}

	public final void handleKeys() {
		if (GameCanvas.keysHeld[2]) {
			GameCanvas.keysHeld[2] = false;
			if (--selectedIndex < 0) {
				selectedIndex = zones.length - 1;
			}
		} else if (GameCanvas.keysHeld[8]) {
			GameCanvas.keysHeld[8] = false;
			if (++selectedIndex >= zones.length) {
				selectedIndex = 0;
			}
		}
		super.handleKeys();
	}

	public final void paint(Graphics g) {
		GameCanvas.gameMap.paintTerrain(g);
		GameCanvas.gameMap.drawEntities(g);
		GameCanvas.gameMap.drawLoadingIcon(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// One 20-pixel row per zone, the selected one on a white bar.
		int top = GameCanvas.screenCenterY - zones.length * 10 - 10;
		GridMenu.drawBox(g, GameCanvas.screenCenterX - 60, top, 120, zones.length * 20 + 20);
		for (int i = 0; i < zones.length; i++) {
			if (i == selectedIndex) {
				g.setColor(0xFFFFFF);
				g.fillRect(GameCanvas.screenCenterX - 50, top + 9 + i * 20, 100, 18);
			}
			FontManager.boldFont.drawString(g, zones[i], GameCanvas.screenCenterX, top + 10 + i * 20, 2);
		}
		super.paint(g);
	}
}
