/*
 * Action that passes the owner's current selected value back to the static PlayScreen.select for
 * that same owner.
 */
package unnamed;

final class RefreshAction3 implements Action {

	private PlayScreen owner;
	
	RefreshAction3(PlayScreen owner) {
		this.owner = owner;
	}
	
	public final void onAction() {
		// selected is read when the action fires, not when it is built.
		PlayScreen.select(owner, owner.selected);
	}
}
