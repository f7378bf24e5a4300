/*
 * Action that keeps an index fixed at construction and, when fired, passes it to the owner's
 * selectIndex.
 */
package unnamed;

final class DelayedCallAction implements Action {
	
	private PlayScreen owner;
	private final int index;
	
	DelayedCallAction(final PlayScreen owner, final int index) {
		this.owner = owner;
		this.index = index;
	}
	
	public final void onAction() {
		owner.selectIndex(index);
	}
	
}
