package Main;

/**
 * Callback that hides the given park screen when performed.
 */
final class ScreenHideAction implements Callback
{
	private ParkScreen screen;

	ScreenHideAction(ParkScreen layer)
	{
		this.screen = layer;
	}

	public final void perform()
	{

		screen.hide();
	}
}
