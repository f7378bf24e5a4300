/*
 * Action whose onAction does nothing; the owner passed in is ignored.
 */
package unnamed;

final class PassiveAction implements Action {
	
	PassiveAction(final PlayScreen owner) {}
	
	public final void onAction() {
		
	}
}
