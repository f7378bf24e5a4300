package unnamed;

import Main.GameMidlet;
import Main.Callback;

import javax.microedition.midlet.MIDlet;

/**
 * Ends the application through the MIDlet lifecycle once exit is confirmed.
 */
final class ExitAction implements Callback
{
	/**
	 * The owner is accepted but not stored.
	 */
	ExitAction(final ConfirmExitAction owner) {
		super();
	}
	
	@Override
	public final void execute() {
		((MIDlet) GameMidlet.instance).notifyDestroyed();
	}
}
