package Main;

/**
 * Reads a bet from the current tab's input and sends it for this table only if the player's score
 * covers it.
 */
final class BetAction implements Callback {
	
	BetAction(CardTable cardTable) {
		table = cardTable;
	}
	
	private CardTable table;
	
	public final void execute() {
		int bet = 0;
		try {
			// Non-numeric text throws here and the catch returns silently; a negative value also
			// returns, and in both cases the dialog stays open.
			bet = Integer.parseInt(GameCanvas.inputDialog.input.getText());
			if (bet < 0)
				return;
			GameCanvas.closeDialog();
			// A bet equal to the score is sent, but one above it is refused with a message; for
			// example, with a score of 500 a bet of 600 only shows the notice.
			if (bet > GameMidlet.player.money) {
				GameCanvas.showMessageFlagged(new StringBuffer("Bạn chỉ có ")
						.append(GameMidlet.player.money).append(" ").append("xu")
						.append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.")
						.toString(), true);
				return;
			}
			ServerSender.getInstance().sendBet(table.roomId, table.tableId, bet);
		} catch (Exception ex) {
			return;
		}
	}
}
