package Main;

/**
 * Callback that closes the current dialog; the button argument is unused.
 */
final class DismissAction implements Callback
{

	DismissAction(ButtonContext button)
	{

	}

	public final void execute()
	{
		GameCanvas.closeDialog();
	}
}
