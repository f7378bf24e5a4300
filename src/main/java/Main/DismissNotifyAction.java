package Main;

/**
 * Callback that closes the current dialog when run.
 */
final class DismissNotifyAction
  implements Callback
{
  DismissNotifyAction(ShopScreen2 screen)
  {
  }

  public final void execute() { GameCanvas.closeDialog(); }

}
