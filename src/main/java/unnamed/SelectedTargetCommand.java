/*
 * Callback that asks the park screen to send a friend request for its current target.
 */
package unnamed;

import Main.Callback;
import Main.ParkScreen;

final class SelectedTargetCommand implements Callback {

	SelectedTargetCommand(ParkScreen owner) {
		screen = owner;
	}
	public final void execute() {
		screen.requestFriend(screen.target);
	} 
	
	
	private ParkScreen screen;

}
