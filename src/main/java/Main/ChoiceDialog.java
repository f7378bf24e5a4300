package Main;

/*
 * The shared message box of GameCanvas, shown as its activeOverlay. A framed box in the middle of
 * the screen holds the message split into lines and, when options are given, their labels below
 * it: up and down move the selection and fire runs the selected option through
 * EmptyOptionAction. The left, centre and right items are the soft keys ActionBar draws and runs.
 * busy marks a wait message, which shows no soft-key row.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.ActionBar;
import unnamed.BaseScreen;
import unnamed.MenuItem;

final class ChoiceDialog extends ActionBar {
	public boolean busy;
	Vector options;
	int selected;
	private String[] lines;

	public final void setup(String text, MenuItem left, MenuItem centre, MenuItem right) {
		this.lines = FontManager.textFont.splitLines(text, GameCanvas.screenWidth - 40);
		this.leftButton = left;
		this.centerButton = centre;
		this.rightButton = right;
		this.options = null;
	}

	public final void setupWithOptions(String text, MenuItem left, MenuItem centre, MenuItem right, Vector options) {
		setup(text, left, centre, right);
		this.options = options;
		this.selected = 0;
	}

	public final void handleKeys() {
		// One press moves one option, wrapping at both ends, before the soft keys are handled.
		if (this.options != null) {
			if (GameCanvas.keysHeld[2]) {
				GameCanvas.keysHeld[2] = false;
				if (--this.selected < 0) {
					this.selected = this.options.size() - 1;
				}
			}
			if (GameCanvas.keysHeld[8]) {
				GameCanvas.keysHeld[8] = false;
				if (++this.selected > this.options.size() - 1) {
					this.selected = 0;
				}
			}
		}
		super.handleKeys();
	}

	public final void paintButtons(Graphics g) {
		// Message lines take the font height each and options a menu row each, the selected one
		// highlighted as in RingMenu; the box is centred on the screen with 10 px of padding inside.
		int lineHeight = FontManager.textFont.getHeight();
		int count = this.options == null ? 0 : this.options.size();
		int width = GameCanvas.screenWidth - 20;
		int height = this.lines.length * lineHeight + count * BaseScreen.lineHeight + 20;
		int top = GameCanvas.screenCenterY - height / 2;
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		GridMenu.drawBox(g, 10, top, width, height);
		for (int i = 0; i < this.lines.length; i++) {
			FontManager.textFont.drawString(g, this.lines[i], GameCanvas.screenCenterX, top + 10 + i * lineHeight, 2);
		}
		int optionsTop = top + 10 + this.lines.length * lineHeight;
		for (int i = 0; i < count; i++) {
			if (i == this.selected) {
				g.setColor(15530985);
				g.fillRect(20, optionsTop + i * BaseScreen.lineHeight, width - 20, BaseScreen.lineHeight);
			}
			FontManager.boldFont.drawString(g, ((MenuItem) this.options.elementAt(i)).label, GameCanvas.screenCenterX, optionsTop + 3 + i * BaseScreen.lineHeight, 2);
		}
		if (!this.busy) {
			super.paintButtons(g);
		}
	}
}
