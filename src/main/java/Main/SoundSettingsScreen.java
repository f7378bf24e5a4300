package Main;

/*
 * The settings screen ("Cài đặt.." of the park menu). It shows over the park, which keeps running
 * and painting underneath, with a MenuPanel in GridMenu, until "Đóng" shows the park again.
 * values holds one setting per row, 0 or 1; values[0] == 0 makes Player2 draw the players' names,
 * values[1] == 1 hides the door arrows; row 2 is the music volume, 0 to 100, where 0 is off.
 * "Lưu" writes them to the record store "setting", which loadSettings reads at the start, and
 * hands the volume to MidiPlayer.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStoreException;

import unnamed.BaseScreen;
import unnamed.MenuItem;
import unnamed.SpriteStrip;

public final class SoundSettingsScreen extends BaseScreen {
	private static SoundSettingsScreen instance;
	private static final String[][] labels = { { "Hiện", "Ẩn", "Tên" }, { "Hiện", "Ẩn", "Chỉ dẫn" }, { "", "", "Âm lượng" } };
	public int[] values = new int[3];
	public int volume;
	SpriteStrip arrowSprite = new SpriteStrip(Trigonometry.loadImage("/map/ar2.png"), 4, 6);
	private int cursor;
	private int animFrame;
	BaseScreen parent;

	public static SoundSettingsScreen getInstance() {
		if (instance == null) {
			instance = new SoundSettingsScreen();
		}
		return instance;
	}

	public SoundSettingsScreen() {
		middleCommand = new MenuItem("Lưu", new ApplyMenuAction(this));
		rightCommand = new MenuItem("Đóng", new CloseSettingsAction(this));
	}

	public final void onShow() {
		parent = GameCanvas.currentScene;
		GridMenu.setTab(0, "Cài đặt");
		GridMenu.instance = new MenuPanel(this, 0, 24, 1, 131, 144);
		GridMenu.setCellCount(0);
		GridMenu.columnCount = 1;
		super.onShow();
	}

	/** Reads the saved rows and volume, if any, and applies the volume. */
	public final void loadSettings() {
		byte[] data = RecordStoreUtil.readRecord("setting");
		if (data != null) {
			for (int i = 0; i < values.length; i++) {
				values[i] = data[i];
			}
			volume = data[values.length];
		}
		applyVolume();
	}

	public final void saveSettings() {
		byte[] data = new byte[values.length + 1];
		for (int i = 0; i < values.length; i++) {
			data[i] = (byte) values[i];
		}
		data[values.length] = (byte) volume;
		try {
			RecordStoreUtil.writeRecord("setting", data);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		applyVolume();
	}

	/** MidiPlayer plays at volume * 20 percent, so 10 steps of the row make one of its steps. */
	private void applyVolume() {
		MidiPlayer.setVolume(volume / 10);
		if (volume > 0) {
			MidiPlayer.queuePlayer(0);
		} else {
			MidiPlayer.stop();
		}
	}

	public final String[][] getLabels() {
		return labels;
	}

	public final int getRowCount() {
		return labels.length;
	}

	public final int getCursor() {
		return cursor;
	}

	public final void setCursor(int row) {
		cursor = row;
	}

	public final int getAnimFrame() {
		return animFrame;
	}

	public final void setAnimFrame(int frame) {
		animFrame = frame;
	}

	public final void update() {
		GameCanvas.parkScreen.update();
	}

	public final void paint(Graphics g) {
		GameCanvas.parkScreen.paintOverlay(g);
		super.paint(g);
	}
}
