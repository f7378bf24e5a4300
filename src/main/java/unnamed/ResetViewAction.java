/*
 * Moves the login screen to mode 1 with only the password field focused. The right soft key gets
 * the password field's command, and then the dialog closes.
 */
package unnamed;

import Main.Callback;
import Main.LoginScreen;

final class ResetViewAction implements Callback
{
	private LoginScreen login;
	
	ResetViewAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	@Override
	public final void execute() {
		this.login.mode = 1;
		this.login.userIdField.focused = false;
		this.login.passwordField.focused = true;
		this.login.confirmField.focused = false;
		this.login.rightCommand = this.login.passwordField.command;
		Main.GameCanvas.closeDialog();
	}
}
