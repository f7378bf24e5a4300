package Main;

/**
 * Callback that closes the current dialog when run.
 */
final class DismissAction2
  implements Callback
{
  DismissAction2(CardTable table)
  {
  }

  public final void execute()
  {
    GameCanvas.closeDialog();
  }
}
