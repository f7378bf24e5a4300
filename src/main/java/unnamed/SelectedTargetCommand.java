package unnamed;

final class SelectedTargetCommand implements Action {

	SelectedTargetCommand(ParkScreen owner) {
		screen = owner;
	}
	public final void execute() {
		screen.addFriend(screen.targetPlayer);
	} 
	
	
	private ParkScreen screen;

}
