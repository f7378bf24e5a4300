package Main;

/**
 * Parses the typed amount into RoomScreen.amount and confirms the transfer only when the amount is
 * positive.
 */
final class ParseBetAction implements Callback {
	public final void execute() {
		try {
			RoomScreen.amount = Integer.parseInt(GameCanvas.inputDialog.input
					.getText());
		} catch (Exception ex) {
		}
		if (RoomScreen.amount <= 0)
			return;
		RoomScreen.confirmTransfer();
	}
}
