package unnamed;

final class SelectTab3Action implements Action
{
	private World park;
	
	SelectTab3Action(final World park) {
		super();
		this.park = park;
	}
	
	@Override
	public final void run() {
		// Calls the static World.leaveRoom with 3, using no instance state.
		World.leaveRoom(3);
	}
}
