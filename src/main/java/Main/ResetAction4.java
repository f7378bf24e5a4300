package Main;

/**
 * Callback that closes the current dialog; the owner argument is not kept.
 */
final class ResetAction4
implements Callback
{
ResetAction4(TableSelectScreen owner)
{
}

public final void execute()
{
	GameCanvas.closeDialog();
}
}
