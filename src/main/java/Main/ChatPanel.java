package Main;

/*
 * Lazily created singleton holding one chat text box near the bottom of the screen, plus Close,
 * Chat and Delete items bound to actions on this panel. open types a key into the box and may
 * store the listener; paint draws the box only while visible.
 */
import javax.microedition.lcdui.Graphics;

import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class ChatPanel {
	private static ChatPanel instance = null;
	public InputField chatBox;
	public boolean visible = false;
	TextListener target;
	long lastTime;
	public MenuItem closeButton  = new MenuItem("Đóng", new ClearChatAction(this));
	public MenuItem chatButton = new MenuItem("Chat", new ActionSendChat(this));
	public MenuItem deleteButton = new MenuItem("Xóa", new ActionClearChat(this));
	
	public static ChatPanel getInstance() {
		if(instance == null) {
			instance = new ChatPanel();
		}
		return instance;
	}
	
	protected ChatPanel() {
		chatBox = new InputField();
		chatBox.x = 2;
		// The box starts lineHeight + 20 above the bottom and is lineHeight + 2 tall, so it ends
		// 18 pixels above the bottom edge.
		chatBox.y = GameCanvas.screenHeight - BaseScreen.lineHeight - 20;
		chatBox.width = GameCanvas.screenWidth - 4;
		chatBox.height = BaseScreen.lineHeight + 2;
		chatBox.focused = true;
		chatBox.setMaxLength(40);
	}

	public final void open(int keyCode, TextListener target) {
		chatBox.onKey(keyCode);
		// The panel takes the new target and becomes visible only when the box holds text after the
		// key. While the box is empty neither changes.
		if(!chatBox.getText().equals("")) {
			this.target = target;
			visible = true;
		}
	}

	public final void paint(Graphics g) {
		if(!visible) {
			return;
		} else chatBox.paint(g);
	}
}
