package Main;

/**
 * Callback that prompts for a table number on the parent's table screen.
 */
final class DialNumberAction implements Callback
{
	private RoomMenuAction parent;
	
	public final void execute()
	{
		TableSelectScreen.promptTableNumber(parent.owner);
	}
	
	DialNumberAction(RoomMenuAction parent)
	{
		this.parent = parent;
	}
}
