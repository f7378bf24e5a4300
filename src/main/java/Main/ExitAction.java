package Main;

/**
 * Callback that makes the given park screen hit its target.
 */
final class ExitAction implements Callback
{

	private ParkScreen screen;


	ExitAction(ParkScreen screen)
	{
		this.screen = screen;
	}

	public final void execute()
	{
		screen.hitTarget();
	}
}
