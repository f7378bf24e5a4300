/*
 * Callback that opens the login screen's registration form through showRegisterForm and does
 * nothing else.
 */
package unnamed;

import Main.LoginScreen;
import Main.Callback;

final class ShowRegisterAction implements Callback
{
	private LoginScreen login;
	
	ShowRegisterAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	@Override
	public final void execute() {
		this.login.showRegisterForm();
	}
}
