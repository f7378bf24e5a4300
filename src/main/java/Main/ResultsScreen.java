package Main;

/**
 * The overlay that follows a finished table, GameCanvas.soundManager, with its soft-key items;
 * entries holds the round's results (ItemInfo), filled by TradeUtil.applyItems.
 */
import java.util.Vector;

import unnamed.ActionBar;

final class ResultsScreen extends ActionBar {
	Vector entries;
}
