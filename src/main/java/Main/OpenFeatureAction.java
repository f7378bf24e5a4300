package Main;

/**
 * Callback that opens the stats menu on the shared RoomScreen; the parent is ignored.
 */
final class OpenFeatureAction implements Callback
{
	public final void execute()
	{
		RoomScreen.getInstance().openStatsMenu();
	}

	OpenFeatureAction(RoomMenuAction parent)
	{
	}
}
