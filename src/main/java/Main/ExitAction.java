package Main;

/**
 * Callback that makes the given park screen hit its target.
 */
final class ExitAction implements Callback
{

	private ParkScreen screen;


	ExitAction(ParkScreen layer)
	{
		this.screen = layer;
	}

	public final void execute()
	{
		screen.hitTarget();
	}
}
