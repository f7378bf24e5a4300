package unnamed;

final class BackAction implements Action
{
	private LoginScreen login;
	
	BackAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	@Override
	public final void run() {
		// Delegates to the login screen's back handling.
		this.login.goBack();
	}
}
