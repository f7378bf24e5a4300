/*
 * Asks the player to confirm quitting. The confirm dialog's callback is an ExitAction, which ends
 * the MIDlet.
 */
package unnamed;

import Main.LoginScreen;
import Main.Callback;
import Main.GameCanvas;

final class ConfirmExitAction implements Callback
{
	ConfirmExitAction(final LoginScreen login) {
		super();
	}
	
	@Override
	public final void execute() {
		GameCanvas.showConfirm("Bạn có chắc muốn thoát không ?", new ExitAction(this));
	}
}
