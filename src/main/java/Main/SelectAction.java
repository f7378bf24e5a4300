package Main;

/**
 * Sends a friend request to the park screen's current target, which is read when the action
 * executes.
 */
final class SelectAction implements Callback {
	

	 SelectAction(ParkScreen charscreen) {
		    screen = charscreen;
		  }

	   private ParkScreen screen;
	
	public final void execute() {
		screen.requestFriend(screen.target);
	}
}
