package unnamed;

final class ResetStateAction implements Action
{
	private LoginScreen login;
	
	ResetStateAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	@Override
	public final void run() {
		// Returns to tab 0 with the first field focused and register mode off. Saved name and
		// password are restored before the layout is recomputed.
		this.login.selectedTab = 0;
		this.login.firstField.focused = true;
		this.login.secondField.focused = false;
		this.login.thirdField.focused = false;
		this.login.currentText = this.login.firstField.text;
		this.login.registerMode = false;
		this.login.currentName = this.login.savedName;
		this.login.currentPassword = this.login.savedPassword;
		this.login.updateLayout();
	}
}
