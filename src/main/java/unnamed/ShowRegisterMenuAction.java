package unnamed;

import java.util.Vector;

final class ShowRegisterMenuAction implements Action
{
	private LoginScreen login;
	
	ShowRegisterMenuAction(final LoginScreen login) {
		super();
		this.login = login;
	}
	
	@Override
	public final void run() {
	    final LoginScreen login = this.login;
		final Vector actions = new Vector();

		// Screens 200 px wide or narrower get the short label. The item is kept in
		// login.registerItem.
		login.registerItem = new MenuItem((Main.MainCanvas.screenWidth > 200) ? "Đăng ký" : "Đ.Ký",
				new ShowRegisterAction(login));

		actions.addElement(login.registerItem);
		actions.addElement(new MenuItem("Thoát", new ConfirmExitAction(login)));
		Main.MainCanvas.menu.showList(actions, 0);
	}
}
