package Main;

/**
 * Callback that shows loading, then sends a quick-play request through Notifier.
 */
final class QuickPlayAction implements Callback
{
	
	public final void run()
	{
		GameCanvas.showLoading();
		Notifier.getInstance().quickPlay();
	}
	
	QuickPlayAction(RoomMenuAction parent)
	{
	}
}
