package Main;

/**
 * Callback that asks the given park screen to show its world view.
 */
final class WorldAction implements Callback
{
	private ParkScreen screen;

	WorldAction(ParkScreen layer)
	{
		this.screen = layer;
	}

	public final void perform()
	{
		screen.showWorld();
	}
}
