package unnamed;

final class ResetViewAction implements Action
{
	private LoginScreen login;
	
	ResetViewAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	/**
	 * Switches the login screen to tab 1 with only the second field focused. The edit text then
	 * follows that field.
	 */
	@Override
	public final void run() {
		this.login.selectedTab = 1;
		this.login.firstField.focused = false;
		this.login.secondField.focused = true;
		this.login.thirdField.focused = false;
		this.login.currentText = this.login.secondField.text;
		Main.MainCanvas.hideDialog();
	}
}
