package Main;

/**
 * Runs GridMenu key handling, then restores the park screen's soft keys, offering the next command
 * only while a target exists.
 */
final class ResetRoundAction implements Callback {
	

	 ResetRoundAction(ParkScreen charscreen) {
		    screen = charscreen;
		  }

	       private ParkScreen screen;
	
	public final void execute() {
		GridMenu.handleKeys();
		screen.leftCommand = screen.menuCommand;
		screen.rightCommand = null;
		if (screen.target != null)
			screen.middleCommand = screen.nextCommand;
	}
}
