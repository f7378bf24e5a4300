package Main;

/**
 * Passes the held park screen to ParkScreen.toggle when executed.
 */
final class ToggleAction implements Callback {
	

	 ToggleAction(ParkScreen charscreen) {
		    screen = charscreen;
		  }

	   private ParkScreen screen;
	
	public final void execute() {
		ParkScreen.toggle(screen);
	}
}
