/*
 * Opens the room list's menu with four entries in the order added: two actions bound to this
 * command, the park screen's shared exit command, and a contacts action.
 */
package unnamed;

import Main.Callback;
import Main.GameCanvas;

import java.util.Vector;

final class ShowGameMenuCommand implements Callback {

	ShowGameMenuCommand(RoomListScreen view) {
		owner = view;
	} 

	@Override
	public final void execute() {
		Vector items = new Vector();
		items.addElement(new MenuItem("T\u1ef1 t\u00ecm b\u00e0n ch\u01a1i", new HomeMenuAction(this)));
		items.addElement(new MenuItem("C\u1eadp nh\u1eadt", new RefreshRoomsAction(this)));
		items.addElement(GameCanvas.parkScreen.exitCommand);
		items.addElement(new MenuItem("Ch\u1ee9c n\u0103ng kh\u00e1c", new ShowContactsAction(this)));
		GameCanvas.menu.open(items, 0);
	}

	final RoomListScreen owner;

}
