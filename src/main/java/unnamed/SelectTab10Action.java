package unnamed;

final class SelectTab10Action implements Action
{
	private World park;
	
	SelectTab10Action(final World park) {
		super();
		this.park = park;
	}
	
	@Override
	public final void run() {
		// Calls the static World.leaveRoom with 10, using no instance state.
		World.leaveRoom(10);
	}
}
