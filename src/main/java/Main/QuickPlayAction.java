package Main;

import unnamed.RequestSender2;

/**
 * Callback that shows loading, then sends a quick-play request (28) through RequestSender2.
 */
final class QuickPlayAction implements Callback
{
	
	public final void execute()
	{
		GameCanvas.showLoading();
		RequestSender2.getInstance().requestQuickPlay();
	}
	
	QuickPlayAction(RoomMenuAction parent)
	{
	}
}
