package Main;

/**
 * Callback that opens the given park screen's gift list.
 */
final class ScreenHideAction implements Callback
{
	private ParkScreen screen;

	ScreenHideAction(ParkScreen layer)
	{
		this.screen = layer;
	}

	public final void execute()
	{

		screen.showGiftList();
	}
}
