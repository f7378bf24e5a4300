package Main;

/**
 * Opens the bet dialog on the table held by the parent settings menu.
 */
final class SetBetAction implements Callback {
	 SetBetAction(SettingsMenuAction settingsmenuaction) {
		    menu = settingsmenuaction;
		  }

	       private SettingsMenuAction menu;

	public final void execute() {
		menu.table.showBetDialog();
	}
}
