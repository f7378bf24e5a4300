package unnamed;

final class ShowRegisterAction implements Action
{
	private LoginScreen login;
	
	ShowRegisterAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	@Override
	public final void run() {
		// Delegates to the login screen's register step.
		this.login.register();
	}
}
