package Main;

import unnamed.RequestSender2;

/**
 * Shows loading and asks the server to find a table (request 28).
 */
final class FindTableAction implements Callback {
	
	
	FindTableAction(MainMenuAction menu) {
	}
	

	public final void execute() {
		GameCanvas.showLoading();
		RequestSender2.getInstance().requestQuickPlay();
	}
}
