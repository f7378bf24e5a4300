package unnamed;

import java.util.Vector;

import Main.Callback;
import Main.LoginScreen;

final class ShowRegisterMenuAction implements Callback
{
	private LoginScreen login;
	
	ShowRegisterMenuAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	@Override
	public final void execute() {
	    final LoginScreen login = this.login;
		final Vector actions = new Vector();

		// Screens 200 px wide or narrower get the short label. The item is kept in
		// login.registerButton.
		login.registerButton = new MenuItem((Main.GameCanvas.screenWidth > 200) ? "Đăng ký" : "Đ.Ký",
				new ShowRegisterAction(login));

		actions.addElement(login.registerButton);
		actions.addElement(new MenuItem("Thoát", new ConfirmExitAction(login)));
		Main.GameCanvas.menu.open(actions, 0);
	}
}
