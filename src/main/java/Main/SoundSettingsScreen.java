package Main;

/*
 * The settings screen ("Cài đặt.." of the park menu). It shows over the screen it was opened from,
 * which keeps running and painting underneath, until "Đóng" shows that screen again. values holds
 * one setting per row, 0 or 1; values[0] == 0 makes Player2 draw the players' names.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class SoundSettingsScreen extends BaseScreen {
	private static SoundSettingsScreen instance;
	public int[] values = new int[3];
	BaseScreen parent;

	public static SoundSettingsScreen getInstance() {
		if (instance == null) {
			instance = new SoundSettingsScreen();
		}
		return instance;
	}

	public SoundSettingsScreen() {
		middleCommand = new MenuItem("Đóng", new CloseSettingsAction(this));
	}

	public final void onShow() {
		parent = GameCanvas.currentScene;
		super.onShow();
	}

	public final void update() {
		parent.update();
	}

	public final void paint(Graphics g) {
		parent.paint(g);
		super.paint(g);
	}
}
