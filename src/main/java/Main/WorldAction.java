package Main;

/**
 * Callback that asks the given park screen to kiss its target.
 */
final class WorldAction implements Callback
{
	private ParkScreen screen;

	WorldAction(ParkScreen layer)
	{
		this.screen = layer;
	}

	public final void execute()
	{
		screen.kissTarget();
	}
}
