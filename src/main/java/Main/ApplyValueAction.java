package Main;

/**
 * Parses a table number from the current tab's input and then asks for a password; input that is
 * not numeric just returns.
 */
final class ApplyValueAction
implements Callback
{
private TableSelectScreen owner;

ApplyValueAction(TableSelectScreen owner)
{
	this.owner = owner;
}

public final void execute()
{
	try
	{
		this.owner.pendingIndex = Integer.parseInt(GameCanvas.inputDialog.input.getText());
	}
	catch (Exception e)
	{
		return;
	}
	this.owner.promptPassword();
}
}
