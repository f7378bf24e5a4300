package unnamed;

import Main.Callback;
import Main.LoginScreen;

final class ResetStateAction implements Callback
{
	private LoginScreen login;
	
	ResetStateAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	@Override
	public final void execute() {
		// Returns to tab 0 with the first field focused and register mode off. The soft keys
		// go back to Đăng ký and Đăng nhập before the fields are laid out again.
		this.login.mode = 0;
		this.login.userIdField.focused = true;
		this.login.passwordField.focused = false;
		this.login.confirmField.focused = false;
		this.login.rightCommand = this.login.userIdField.command;
		this.login.confirmMode = false;
		this.login.leftCommand = this.login.registerButton;
		this.login.middleCommand = this.login.loginButton;
		this.login.resetPositions();
	}
}
