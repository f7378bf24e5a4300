/*
 * Builds the park screen's action icon menu, but only while the local player's state is 0. Each
 * entry wraps an action bound to the same ParkScreen. Entries are collected in a Vector and passed
 * to the shared menu, which shows them as icons.
 */
package unnamed;

import Main.Callback;
import Main.GameMidlet;

import java.util.Vector;

final class ActionMenuCommand implements Callback {

	ActionMenuCommand(ParkScreen owner) {
		screen = owner;
	}

	@Override
	public final void execute() {
		ParkScreen screen = this.screen;
		if(GameMidlet.player.state != 0)
			return;
		Vector items = new Vector();
		MenuItem actionItem = Main.instance.menu.createItem("H\u00e0nh \u0111\u1ed9ng", new OpenMenuAction(screen), 1);
		MenuItem emotionItem = Main.instance.menu.createItem("C\u1ea3m x\u00fac", new ShowSlotsAction(screen), 0);
		MenuItem tradeItem = Main.instance.menu.createItem("Giao d\u1ecbch", new ShowFriendMenuAction(screen), 20);
		MenuItem selfItem = Main.instance.menu.createItem("B\u1ea3n th\u00e2n", new ShowInfoAction(screen), 17);
		// Adding order is display order, so the screen's own eventCommand sits second, between the
		// first created item and the four built above.
		items.addElement(Main.instance.menu.createItem("B\u1ea1n b\u00e8", new ClosePanelAction(screen), 18));
		items.addElement(screen.eventCommand);
		items.addElement(actionItem);
		items.addElement(emotionItem);
		items.addElement(tradeItem);
		items.addElement(selfItem);
		// Six columns match the six entries added just before.
		Main.instance.menu.columns = 6;
		Main.instance.menu.showIconMenu(items, 0, 1);		
	}

	private ParkScreen screen;
}
