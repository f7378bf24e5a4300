package Main;

/*
 * Settings panel drawn inside a fixed-size GridMenu frame. Each row shows its title and current
 * value from the screen's label table, with arrows on both sides, and the third row also shows the
 * volume number. update reads the key flags to move the cursor or change a value, then runs the
 * frame's own update.
 */
import javax.microedition.lcdui.Graphics;

final class MenuPanel extends GridMenu {
	private SoundSettingsScreen menu;
	
	/**
	 * The grid arguments are ignored; the frame always uses the fixed sizes
	 * passed to super.
	 */
	MenuPanel(SoundSettingsScreen menu, int cellCount, int size, int groups, int width, int height) {
		super(0,24,1, 131, 144); 
		this.menu = menu;
	}
	
	public final void paint(Graphics g) {
		super.paint(g);
		g.setClip(0, 0, GridMenu.panelWidth,GridMenu.panelHeight);
		// getSelected serves as a frame counter running 0 to 3 and is bumped once per paint.
		// Halved it gives 0 or 1, so the cursor row's arrows step one pixel outward every other
		// frame.
		if(menu.getSelected() >= 4) {
			menu.setSelected(0);
		}
		
		int offset = 0;
		int cursor = 0;
		
		for(int i = 0; i < menu.getRowCount();i++) {
			
			// Column 2 of a label row is its title, while values[i] of 0 or 1 picks the value
			// text.
			FontManager.regular.drawString(g, menu.getLabels()[i][2], 10,10 + i * 15, 0);
			FontManager.regular.drawString(g, menu.getLabels()[i][menu.values[i]], 92,10 + i * 15, 2);
				
				offset = 0;
				cursor = 0;
				if(i == menu.getCursor()) {
					offset = 1;
					cursor = menu.getSelected() / 2;
				} 
				menu.arrowSprite.drawFrame(offset, 75 - cursor,15 + i * 15, 0,g);
				menu.arrowSprite.drawFrame(offset, 105 + cursor,15 + i * 15, 3,g);
		}
		FontManager.regular.drawString(g, menu.volume + "",92,40, 2);
		menu.setSelected(menu.getSelected() + 1);
	}
	
	public final void update() {
		
		if(GameCanvas.keysHeld[2]) {
			GameCanvas.keysHeld[2] = false;
			menu.setCursor(menu.getCursor() - 1);
			if(menu.getCursor() < 0) {
				menu.setCursor(menu.getRowCount() - 1);
			}
		} else if(GameCanvas.keysHeld[8]) {
			GameCanvas.keysHeld[8] = false;
			menu.setCursor(menu.getCursor() + 1);
			if(menu.getCursor() >= menu.getRowCount()) {
				menu.setCursor(0);
			}
		} else if(GameCanvas.keysHeld[4]) {
			GameCanvas.keysHeld[4] = false;
			// Row 2 steps the volume by 10 and wraps, so below 0 it jumps to 100 and above 100 to
			// 0. Every other row toggles its value between 0 and 1, so both arrow keys do the same
			// there.
			if(menu.getCursor() == 2)
			{
				menu.volume -= 10;
				if(menu.volume < 0) {
					menu.volume = 100;
				}
			} else if(menu.values[menu.getCursor()] == 0) {
				menu.values[menu.getCursor()] = 1;
			} else menu.values[menu.getCursor()] = 0;
		} else if(GameCanvas.keysHeld[6]) {
			GameCanvas.keysHeld[6] = false;
			if(menu.getCursor() == 2) {
				menu.volume += 10;
				if(menu.volume > 100) {
					menu.volume  = 0;
				}
			} else if(menu.values[menu.getCursor()] == 0) {
				menu.values[menu.getCursor()] = 1;
			} else menu.values[menu.getCursor()] = 0;
		}
		super.update();
	}

}
