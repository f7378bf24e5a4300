package Main;

/**
 * Callback that sends code 3 with the button's room and table ids through GameSender2.
 */
final class BuyAction implements Callback
{
	private ButtonContext target;

	BuyAction(ButtonContext button)
	{
		this.target = button;
	}

	public final void execute()
	{
		GameSender2.getInstance().sendPlayerCount(target.roomId, target.tableId, 3);
	}
}
