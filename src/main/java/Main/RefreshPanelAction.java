package Main;

/**
 * The table screen's bet input "cancel": closes the input dialog, as CloseRoomAction does for the
 * table lobby.
 */
final class RefreshPanelAction implements Callback {
	RefreshPanelAction(TableScreen screen) {}

	public final void execute() {
		GameCanvas.closeDialog();
	}
}
