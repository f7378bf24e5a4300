package Main;

/**
 * Callback that shows loading, then calls requestHandler(9) on ServerRequests.
 */
final class ExitNotifyAction
  implements Callback
{
  ExitNotifyAction(ShopScreen2 screen)
  {
  }

  public final void execute()
  {
    GameCanvas.showLoading();
    ServerRequests.getInstance().requestHandler(9);
  }
}
