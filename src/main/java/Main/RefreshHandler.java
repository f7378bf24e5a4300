package Main;

/**
 * "Không" of the exit prompt on the hall behind the park's casino door (map id 10): closes the
 * dialog and the player stays.
 */
final class RefreshHandler implements Callback {
	RefreshHandler(Player2 player) {
	}

	public final void execute() {
		GameCanvas.closeDialog();
	}
}
