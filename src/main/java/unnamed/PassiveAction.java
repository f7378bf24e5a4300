/*
 * Action whose execute does nothing; the owner passed in is ignored.
 */
package unnamed;

import Main.Callback;
import Main.FarmScreen;

final class PassiveAction implements Callback {
	
	PassiveAction(final FarmScreen owner) {}
	
	public final void execute() {
		
	}
}
