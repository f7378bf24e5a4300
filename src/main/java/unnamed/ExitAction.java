package unnamed;

import Main.GameMidlet;

import javax.microedition.midlet.MIDlet;

/**
 * Ends the application through the MIDlet lifecycle once exit is confirmed.
 */
final class ExitAction implements Action
{
	/**
	 * The owner is accepted but not stored.
	 */
	ExitAction(final ConfirmExitAction owner) {
		super();
	}
	
	@Override
	public final void run() {
		((MIDlet) GameMidlet.instance).notifyDestroyed();
	}
}
