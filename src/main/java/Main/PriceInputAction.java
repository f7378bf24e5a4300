package Main;

/**
 * Parses the current tab's input as an amount and sends it for the button's room and table. A
 * negative number leaves the dialog open, an amount above the player's money shows a warning
 * instead of sending, and non-numeric text is ignored.
 */
final class PriceInputAction implements Callback
{
	private ButtonContext target;

	PriceInputAction(ButtonContext button)
	{
		this.target = button;
	}

	public final void execute()
	{
		try
		{
			int number = Integer.parseInt(GameCanvas.inputDialog.input.getText());
			if(number < 0)
			{
				return;
			}

			GameCanvas.closeDialog();
			if(number > GameMidlet.player.money)
			{
				GameCanvas.showMessageFlagged((new StringBuffer("Bạn chỉ có ").append(GameMidlet.player.money).append(" ").append("xu").append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.")).toString(), true);
			}
			else
			{
				ServerSender.getInstance().sendBet(target.roomId, target.tableId, number);
			}
		}
		catch(Exception _ex)
		{
			return;
		}
	}
}
