package unnamed;

import Main.Callback;
import Main.LoginScreen;

final class BackAction implements Callback
{
	private LoginScreen login;
	
	BackAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	@Override
	public final void execute() {
		// Delegates to the login screen's register step (its "Đăng ký" soft key).
		this.login.doRegister();
	}
}
