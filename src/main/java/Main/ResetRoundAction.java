package Main;

/**
 * Closes the GridMenu panel, then restores the park screen's soft keys, offering the next command
 * only while a target exists.
 */
final class ResetRoundAction implements Callback {
	

	 ResetRoundAction(ParkScreen charscreen) {
		    screen = charscreen;
		  }

	       private ParkScreen screen;
	
	public final void execute() {
		GridMenu.closePurchase();
		screen.leftCommand = screen.menuCommand;
		screen.middleCommand = null;
		if (screen.target != null)
			screen.rightCommand = screen.nextCommand;
	}
}
