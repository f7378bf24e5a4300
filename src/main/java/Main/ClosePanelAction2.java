package Main;

/**
 * Runs GridMenu key handling, then calls onShow on the screen that MapScreen.getPreviousScreen
 * returns for the held map screen.
 */
final class ClosePanelAction2 implements Callback {
	

	ClosePanelAction2(MapScreen mapScreen) {
		screen = mapScreen;
	}
	private MapScreen screen;
	
	public final void execute() {
		GridMenu.closePurchase();
		MapScreen.getPreviousScreen(screen).onShow();
	}
}
