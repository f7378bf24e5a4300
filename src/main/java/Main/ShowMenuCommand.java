package Main;

import java.util.Vector;

import unnamed.MenuItem;

/**
 * "Menu" of the chat window: a list with "Đóng", which closes the selected conversation tab (the
 * incoming tab 0 cannot be closed and gets no such entry), and "Thoát", which leaves the window.
 */
final class ShowMenuCommand implements Callback {
	ChatPanel2 screen;

	ShowMenuCommand(ChatPanel2 screen) {
		this.screen = screen;
	}

	public final void execute() {
		Vector items = new Vector();
		if (screen.selected != 0) {
			items.addElement(new MenuItem("Đóng", new SitAction(this)));
		}
		items.addElement(new MenuItem("Thoát", new CommandAction(this)));
		GameCanvas.menu.open(items, 0);
	}
}
