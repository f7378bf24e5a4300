package Main;

/*
 * Builds the in-game options menu for a GomokuScreen and opens it at index 0. It holds five
 * entries in this order: AcceptDrawCommand, SurrenderCommand2, the shared GameManager invite
 * button, the screen's chat command, and QuitMatchCommand.
 */
import java.util.Vector;

import unnamed.MenuItem;

final class OptionsMenuCommand implements Callback {

	private GomokuScreen screen;

	OptionsMenuCommand(GomokuScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		MenuItem askDrawItem = new MenuItem("Xin h\u00f2a", new AcceptDrawCommand(screen));
		MenuItem surrenderItem = new MenuItem("Xin thua", new SurrenderCommand2(screen));
		MenuItem exitItem = new MenuItem("Tho\u00e1t ngang", new QuitMatchCommand(screen));
		Vector<Object> menuOptions;
		(menuOptions = new Vector<Object>()).addElement(askDrawItem);
		menuOptions.addElement(surrenderItem);
		// The invite button and chat command are shared objects, not created here.
		menuOptions.addElement(GameManager.getInstance().inviteButton);
		menuOptions.addElement(screen.chatCommand);
		menuOptions.addElement(exitItem);
		GameCanvas.menu.open(menuOptions, 0);
	}

}
