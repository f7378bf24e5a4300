package Main;

/**
 * Callback that parses the current tab's input as an int and sends it as the amount for the room
 * and table if it does not exceed the player's score. A negative value leaves the dialog open, and
 * text that fails to parse is ignored.
 */
final class DepositAction implements Callback {
	private GameManager lobby;
	DepositAction(GameManager lobby) {
		this.lobby = lobby;
	}
	 
	public final void execute() {
		try{
			int value;
			if((value = Integer.parseInt(GameCanvas.inputDialog.input.getText())) < 0) {					
				return;
			}
			GameCanvas.closeDialog();
			// Example: with a score of 500, entering 600 shows the limit message and sends
			// nothing.
			if(value > GameMidlet.player.money) {
				GameCanvas.showMessageFlagged(
						"Bạn chỉ có " + GameMidlet.player.money + "xu. Bạn chỉ có thể đặt tối đa được bao nhiêu đây.",
						false);
			} else {
				ServerSender.getInstance().sendBet(lobby.roomId, lobby.tableId, value);
				return;
			}
		} catch(Exception ex) {
			return;
		}
		
	}
}
