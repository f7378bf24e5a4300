package Main;

/*
 * The shared text-input dialog, GameCanvas.inputDialog, shown as the active overlay. setMessage
 * gives it a title, empties its input field and sets the field's input mode, and binds the two
 * callbacks: OK on fire, the cancel one on the left soft key, and the field's own delete item on
 * the right soft key. Typed keys reach the field through onSelect; the box with the title and the
 * field is drawn in the middle of the screen, above the soft keys.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.ActionBar;
import unnamed.MenuItem;

public final class DialogScreen extends ActionBar {
	public InputField input = new InputField();
	private String title;

	public final void setMessage(String title, Callback ok, Callback cancel, int mode) {
		this.title = title;
		this.input.setText("");
		this.input.setInputMode(mode);
		this.input.focused = true;
		this.input.x = 20;
		this.input.width = GameCanvas.screenWidth - 40;
		this.input.height = FontManager.textFont.getHeight() + 8;
		this.input.y = GameCanvas.screenCenterY - 10;
		this.leftButton = new MenuItem("Đóng", cancel);
		this.centerButton = new MenuItem("OK", ok);
		this.rightButton = this.input.command;
	}

	public final void onSelect(int key) {
		this.input.onKey(key);
	}

	public final void handleKeys() {
		this.input.update();
		super.handleKeys();
	}

	public final void paintButtons(Graphics g) {
		// The title sits 10 px inside the box top and the field 4 px under the title.
		int titleHeight = FontManager.boldFont.getHeight();
		int top = this.input.y - titleHeight - 14;
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		GridMenu.drawBox(g, 10, top, GameCanvas.screenWidth - 20, this.input.y + this.input.height + 10 - top);
		FontManager.boldFont.drawString(g, this.title, 20, top + 10, 0);
		this.input.paint(g);
		super.paintButtons(g);
	}
}
