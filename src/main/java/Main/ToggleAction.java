package Main;

/**
 * Passes the held park screen to ParkScreen.confirmPurchase when executed.
 */
final class ToggleAction implements Callback {
	

	 ToggleAction(ParkScreen charscreen) {
		    screen = charscreen;
		  }

	   private ParkScreen screen;
	
	public final void execute() {
		ParkScreen.confirmPurchase(screen);
	}
}
