package Main;

/**
 * Callback that calls exit on the given park screen.
 */
final class ExitAction implements Callback
{

	private ParkScreen screen;


	ExitAction(ParkScreen layer)
	{
		this.screen = layer;
	}

	public final void perform()
	{
		screen.exit();
	}
}
