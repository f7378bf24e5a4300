package Main;

/**
 * The overlay that follows a finished table, GameCanvas.resultsScreen, with its soft-key items;
 * entries holds the round's results (ItemInfo), filled by TradeUtil.applyItems: a box lists each
 * player's name and money won or lost, and its OK closes it over the table lobby.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.ActionBar;
import unnamed.BaseScreen;
import unnamed.MenuItem;

public final class ResultsScreen extends ActionBar {
	public Vector entries;

	ResultsScreen() {
		this.centerButton = new MenuItem("OK", new DismissAction3(this));
	}

	public final void paintButtons(Graphics g) {
		int count = this.entries == null ? 0 : this.entries.size();
		int height = count * BaseScreen.lineHeight + 20;
		int top = GameCanvas.screenCenterY - height / 2;
		GridMenu.drawBox(g, 10, top, GameCanvas.screenWidth - 20, height);
		for (int i = 0; i < count; i++) {
			ItemInfo entry = (ItemInfo) this.entries.elementAt(i);
			int y = top + 10 + i * BaseScreen.lineHeight;
			FontManager.boldFont.drawString(g, entry.name, 20, y, 0);
			FontManager.boldFont.drawString(g, (entry.level > 0 ? "+" : "") + entry.level + "$", GameCanvas.screenWidth - 20, y, 1);
		}
		super.paintButtons(g);
	}
}
