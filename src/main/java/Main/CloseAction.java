package Main;

/**
 * Callback that closes the current dialog; the button argument is unused.
 */
final class CloseAction implements Callback
{

	CloseAction(ButtonContext button)
	{

	}

	public final void execute()
	{
		GameCanvas.closeDialog();
	}
}
