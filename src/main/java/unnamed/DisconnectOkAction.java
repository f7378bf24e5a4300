package unnamed;

/*
 * "OK" of the lost-connection dialog, which shows only away from the login screen: closes the
 * dialog and goes back to the login screen to log in again.
 */
import Main.Callback;
import Main.GameCanvas;

final class DisconnectOkAction implements Callback {

	public final void execute() {
		GameCanvas.closeDialog();
		GameCanvas.loginScreen.onShow();
	}
}
