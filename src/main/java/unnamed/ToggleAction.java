/*
 * Runs the panel's next action unless skipNext is set. In that case it clears the flag instead, so
 * exactly one run is skipped.
 */
package unnamed;

final class ToggleAction implements Action
{
	private OptionPanel panel;
	
	ToggleAction(final OptionPanel panel) {
		super();
		this.panel = panel;
	}
	
	@Override
	public final void run() {
		if (this.panel.skipNext) {
			this.panel.skipNext = false;
		}
		else {
			this.panel.nextAction.run();
		}
	}
}
