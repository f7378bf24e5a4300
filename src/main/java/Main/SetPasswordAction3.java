package Main;

/**
 * Passes the table held by the parent settings menu to CardTable.setPassword.
 */
final class SetPasswordAction3 implements Callback {
	 SetPasswordAction3(SettingsMenuAction settingsmenuaction) {
		    menu = settingsmenuaction;
		  }

	      private SettingsMenuAction menu;

	
	public final void execute() {
		CardTable.setPassword(menu.table);
	}
}
