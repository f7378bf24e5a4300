package Main;

/**
 * Opens the player-count setting on the table held by the parent settings menu.
 */
final class SetPlayerCountAction implements Callback {
	
	SetPlayerCountAction(SettingsMenuAction settingsmenuaction) {
		menu = settingsmenuaction;
	}

	       private SettingsMenuAction menu;
		
	public final void execute() {
		menu.table.showPlayerCount();
	}
}
