package Main;

/**
 * Callback that sends code 4 with the button's room and table ids through GameSender2.
 */
final class SellAction implements Callback
{
	private ButtonContext target;

	SellAction(ButtonContext button)
	{
		this.target = button;
	}

	public final void execute()
	{
		GameSender2.getInstance().sendPlayerCount(target.roomId, target.tableId, 4);
	}
}
