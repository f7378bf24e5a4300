/*
 * Action whose execute does nothing; the owner passed in is ignored.
 */
package unnamed;

import Main.Callback;
import Main.FarmScreen;

final class IdleAction implements Callback {
	
	IdleAction(final FarmScreen owner) {}
	
	public final void execute() {
		
	}
}
