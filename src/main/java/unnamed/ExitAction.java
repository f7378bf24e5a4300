/*
 * Ends the application by calling notifyDestroyed on the MIDlet; the owner argument is not kept.
 */
package unnamed;

import Main.GameMidlet;
import Main.Callback;

final class ExitAction implements Callback
{
	ExitAction(final ConfirmExitAction owner) {
		super();
	}
	
	@Override
	public final void execute() {
		GameMidlet.instance.notifyDestroyed();
	}
}
