/*
 * Action whose onAction does nothing; the owner passed in is ignored.
 */
package unnamed;

final class IdleAction implements Action {
	
	IdleAction(final PlayScreen owner) {}
	
	public final void onAction() {
		
	}
}
