/*
 * Action that hides the current dialog; the screen passed in is not kept.
 */
package unnamed;

final class RefreshViewAction implements Action
{
	RefreshViewAction(final DetailScreen screen) {
		super();	
	}
	
	@Override
	public final void run() {
		Main.MainCanvas.hideDialog();
	}
}
