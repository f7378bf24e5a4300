package Main;

/**
 * Shows loading and asks Notifier to find a table.
 */
final class FindTableAction implements Callback {
	
	
	FindTableAction(MainMenuAction mainmenuaction) {
	}
	

	public final void execute() {
		GameCanvas.showLoading();
		Notifier.getInstance().findTable();
	}
}
