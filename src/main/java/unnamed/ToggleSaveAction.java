/*
 * Flips the login screen's remember flag and relabels its button to offer the opposite choice:
 * "Bỏ" while remembering is on and "Nhớ" while it is off.
 */
package unnamed;

import Main.LoginScreen;
import Main.Callback;

final class ToggleSaveAction implements Callback
{
	private LoginScreen login;
	
	ToggleSaveAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	@Override
	public final void execute() {
		if (!this.login.rememberMe) {
			this.login.rememberMe = true;
			this.login.rememberButton.label = "Bỏ";
		}
		else {
			this.login.rememberMe = false;
			this.login.rememberButton.label = "Nhớ";
		}
	}
}
