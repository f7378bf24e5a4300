package unnamed;

final class ToggleSaveAction implements Action
{
	private LoginScreen login;
	
	ToggleSaveAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	@Override
	public final void run() {
		// The label names what the next press will do, so it flips opposite to remember.
		if (!this.login.remember) {
			this.login.remember = true;
			this.login.rememberItem.label = "Bỏ";
		}
		else {
			this.login.remember = false;
			this.login.rememberItem.label = "Nhớ";
		}
	}
}
