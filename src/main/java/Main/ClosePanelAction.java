package Main;

/**
 * The table screen's password input "cancel": closes the input dialog, as CloseHelpAction does for
 * the table lobby.
 */
final class ClosePanelAction implements Callback {
	ClosePanelAction(TableScreen screen) {}

	public final void execute() {
		GameCanvas.closeDialog();
	}
}
